/*
 * Presenter that starts the video upload. It turns the raw token into a bearer header value, sends
 * it with the file part through the shared ApiClient service, and hands the result to a
 * VideoCallback. The call is only made when a view is present and the token is not empty.
 */
package f.a0.a.g.a.video;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.core.main.network.client.ApiClient;

import retrofit2.Call;

import java.util.Objects;

import okhttp3.RequestBody;

public class VideoPresenter extends WeakViewPresenter<VideoMvpView> implements VideoHolder.Contract, VideoUploadView {

    public static VideoPresenter instance;

    @Override
    public void uploadVideo(String token, RequestBody filePart) {
        if (getView() != null) {
            getView().hideLoading();
            // The token must be non-null. An empty token sends no request and the view gets
            // onUploadFailed.
            if (!token.isEmpty()) {
                // The caller passes the bare token; abc is sent as Bearer abc, so a token that
                // already has the prefix would get it twice.
                token = "Bearer " + token;
                Call<GenericResponse> call = ApiClient.getInstance().service.uploadVideo(token, filePart);
                if (VideoHolder.instance == null) {
                    VideoHolder.instance = new VideoHolder();
                }
                call.enqueue(new VideoCallback(VideoHolder.instance, this));
            } else {
                getView().showLoading();
                getView().onUploadFailed();
            }
        } else {
            VideoMvpView view = getView();
            if (Objects.nonNull(view)) {
                view.showError();
            }
        }
    }
}
