/*
 * Presenter that starts the photo upload by sending the token and file part through the shared
 * ApiClient service. It hands the asynchronous result to a PhotoCallback that points back at this
 * presenter.
 */
package f.a0.a.g.a.upload;

import app.base.ui.WeakViewPresenter;
import app.participants.ParticipantsResponse;
import app.core.main.network.client.ApiClient;

import retrofit2.Call;

import okhttp3.RequestBody;

public class PhotoPresenter extends WeakViewPresenter<PhotoMvpView> implements PhotoHolder.Contract, PhotoUploadView {

    public static PhotoPresenter instance;

    @Override
    public void uploadPhoto(String token, RequestBody filePart) {
        // Without an attached view nothing is sent; the token is passed through unchanged.
        if (isViewAttached()) {
            getView().hideLoading();
            Call<ParticipantsResponse> call = ApiClient.getInstance().service.uploadPhoto(token, filePart);
            if (PhotoHolder.instance == null) {
                PhotoHolder.instance = new PhotoHolder();
            }
            call.enqueue(new PhotoCallback(PhotoHolder.instance, this));
        }
    }
}
