/*
 * View callbacks that PhotoCallback invokes, one for each outcome of a photo upload request.
 */
package f.a0.a.g.a.upload;

import app.participants.ParticipantsResponse;
import app.settings2.SettingsView;

public interface PhotoMvpView extends SettingsView {

    void showMessage(String message);

    void onUnauthorized();

    void onUploadFailed();

    void onPhotoUploaded(ParticipantsResponse profileInfoResponse);


}
