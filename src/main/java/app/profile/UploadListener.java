/*
 * Passes MediaUploadHelper's completion callback straight to
 * ProfileScreenActivity.onProfileUploaded, with the three strings unchanged and in the same order.
 */
package app.profile;

import com.talvotra.utils.MediaUploadHelper;

public final class UploadListener implements MediaUploadHelper.OnUploadCompleted {

    private final ProfileScreenActivity presenter;

    public UploadListener(ProfileScreenActivity profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public final void onApiResponse(
            String is_from_contacts, String image, String profileUrl) {
        presenter.onProfileUploaded(is_from_contacts, image, profileUrl);
    }

}
