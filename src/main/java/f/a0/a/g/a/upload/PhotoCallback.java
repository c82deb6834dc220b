/*
 * Retrofit callback for the photo upload; it sends each outcome to the view of the presenter it
 * was built with. A 2xx status passes the ParticipantsResponse body to onPhotoUploaded, and a 401
 * calls onUnauthorized. Any other status shows a message, and a transport failure calls
 * onUploadFailed. Each path casts the presenter to PhotoPresenter and first checks the view.
 */
package f.a0.a.g.a.upload;

import app.data.api.SimpleResponse;
import app.participants.ParticipantsResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * upload photo callback
 */

public class PhotoCallback implements Callback<ParticipantsResponse> {

    /**
     * Typed as the contract but cast to PhotoPresenter in every path, so only a PhotoPresenter may
     * be passed in.
     */
    public final PhotoHolder.Contract presenter;


    public PhotoCallback(PhotoHolder holder, PhotoHolder.Contract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ParticipantsResponse> call, Response<ParticipantsResponse> response) {
        // isSuccessful already covers every 2xx code, so 200 is included; a null body is passed on
        // unchanged.
        if (response.isSuccessful() || response.code() == 200) {
            ParticipantsResponse photoResponse = response.body();
            PhotoPresenter photoPresenter = (PhotoPresenter) presenter;
            if (photoPresenter.getView() != null) {
                photoPresenter.getView().showLoading();
                photoPresenter.getView().onPhotoUploaded(photoResponse);
            }
        } else if (response.code() == 401) {
            PhotoPresenter photoPresenter = (PhotoPresenter) presenter;
            if (photoPresenter.getView() != null) {
                photoPresenter.getView().onUnauthorized();
            }
        } else {
            SimpleResponse error;
            // The status text stays as the message when the error body parses to null or is not
            // valid JSON.
            String message = response.message();
            try {
                error = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (error != null) {
                    message = error.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            PhotoPresenter photoPresenter = (PhotoPresenter) presenter;
            if (photoPresenter.getView() != null) {
                photoPresenter.getView().showLoading();
                photoPresenter.getView().showMessage(message);
            }
        }
    }

    @Override
    public void onFailure(Call<ParticipantsResponse> call, Throwable throwable) {
        PhotoPresenter photoPresenter = (PhotoPresenter) presenter;
        if (photoPresenter.isViewAttached()) {
            photoPresenter.getView().showLoading();
            photoPresenter.getView().onUploadFailed();
        }
    }
}
