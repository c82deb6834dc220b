/*
 * Presenter-side contract through which the view asks for a video upload.
 */
package f.a0.a.g.a.video;

import app.base.ui.Presenter;

import okhttp3.RequestBody;

public interface VideoUploadView extends Presenter<VideoMvpView> {

    void uploadVideo(String token, RequestBody filePart);

}
