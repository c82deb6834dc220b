/*
 * Presenter-side contract through which the view asks for a photo upload.
 */
package f.a0.a.g.a.upload;

import app.base.ui.Presenter;

import okhttp3.RequestBody;

public interface PhotoUploadView extends Presenter<PhotoMvpView> {

    void uploadPhoto(String token, RequestBody filePart);

}
