/*
 * Retrofit callback for the video upload; it sends each outcome to the view of the presenter it
 * was built with. A 2xx status passes the GenericResponse body to onVideoUploaded, and a 401 calls
 * onUnauthorized. Any other status shows a message, and a transport failure calls onUploadFailed.
 * Every path casts the presenter to VideoPresenter and checks getView first.
 */
package f.a0.a.g.a.video;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * upload video callback
 */

public class VideoCallback implements Callback<GenericResponse> {

    /**
     * Typed as the contract but cast to VideoPresenter in every path, so only a VideoPresenter may
     * be passed in.
     */
    public final VideoHolder.Contract presenter;


    public VideoCallback(VideoHolder videoHolder, VideoHolder.Contract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // The error branch runs only when both tests fail; any 2xx status goes to the else branch
        // below.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401) {
                VideoPresenter videoPresenter = (VideoPresenter) presenter;
                if (videoPresenter.getView() != null) {
                    videoPresenter.getView().onUnauthorized();
                }
            } else {
                // The status text stays as the message when the error body parses to null or is
                // not valid JSON.
                String message = response.message();
                try {
                    SimpleResponse error = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (error != null) {
                        message = error.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                VideoPresenter videoPresenter = (VideoPresenter) presenter;
                if (videoPresenter.getView() != null) {
                    videoPresenter.getView().showLoading();
                    videoPresenter.getView().showMessage(message);
                }
            }

        } else {
            GenericResponse videoDataResponse = response.body();
            VideoPresenter videoPresenter = (VideoPresenter) presenter;
            if (videoPresenter.getView() != null) {
                videoPresenter.getView().showLoading();
                videoPresenter.getView().onVideoUploaded(videoDataResponse);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable throwable) {
        VideoPresenter videoPresenter = (VideoPresenter) presenter;
        if (videoPresenter.getView() != null) {
            videoPresenter.getView().showLoading();
            videoPresenter.getView().onUploadFailed();
        }
    }
}
