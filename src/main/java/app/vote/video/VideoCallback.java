/*
 * Turns a Retrofit video list response into one of the owner's callbacks: success with the body,
 * an error message, or a transport failure. A 401 skips the owner and tells the view it is
 * unauthorized.
 */
package app.vote.video;

import app.contest.VideoListResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallback implements Callback<VideoListResponse> {
  public final VideoSession.SessionOwner owner;

  public VideoCallback(VideoSession videoSession, VideoSession.SessionOwner owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(Call<VideoListResponse> call,
                         Response<VideoListResponse> response) {

    // Any response that is successful or has code 200 passes its body to onSuccess.
    if (!response.isSuccessful() && response.code() != 200) {
      if (response.code() == 401) {
        // The owner must be a VideoPresenterImpl for this cast to reach its view, and a detached
        // view gets nothing.
        VideoPresenterImpl presenter = (VideoPresenterImpl) owner;
        if (presenter.getView() != null)
          presenter.getView().onUnauthorized();
      } else {
        // Keeps the HTTP status text unless the error body parses as a non-null SimpleResponse, in
        // which case the server's message replaces it.
        String errorMessage = response.message();
        try {
          SimpleResponse message = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
          if (message != null) {
            errorMessage = message.getResponseMessage();
          }
        } catch (JsonParseException e) {
          // body is not a SimpleResponse; keep the HTTP status text
        }
        owner.onErrorMessage(errorMessage);
      }
    } else {
      owner.onSuccess(response.body());
    }
  }

  @Override
  public void onFailure(Call<VideoListResponse> call, Throwable t) {
    // Reached when no HTTP response exists, as with a network error.
    owner.onFailureCall(t);
  }
}
