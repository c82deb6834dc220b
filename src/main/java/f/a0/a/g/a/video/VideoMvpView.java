/*
 * View callbacks that VideoCallback invokes, one for each outcome of a video upload.
 */
package f.a0.a.g.a.video;

import app.data.api.GenericResponse;
import app.settings2.SettingsView;

public interface VideoMvpView extends SettingsView {

    void showMessage(String message);

    void onUnauthorized();

    void onUploadFailed();

    void onVideoUploaded(GenericResponse videoDataResponse);


}
