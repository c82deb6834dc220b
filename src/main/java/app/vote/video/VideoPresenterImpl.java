/*
 * Fetches the contest video list for an attached view, using the access token stored by
 * UserRepository. The request goes through the shared notification API service, and VideoCallback
 * reports the outcome back through this presenter's SessionOwner methods. Each callback returns
 * early if the weakly held view has detached, and otherwise calls showLoading before passing on
 * the videos or an error.
 */
package app.vote.video;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.contest.VideoListResponse;
import app.network.api2.NotificationApi;
import app.ui.chart.UserRepository;

import app.util.NetworkUtils;

import retrofit2.Call;

import java.util.Objects;

public class VideoPresenterImpl extends WeakViewPresenter<VideoListView>
    implements VideoSession.SessionOwner, VideoPresenter {

  /**
   * Built from the context in the constructor and read on every load, so a token saved after
   * construction is picked up.
   */
  public UserRepository tokenStore;
  public Context context;
  /**
   * Holds the raw token from the latest load, without the Bearer prefix.
   */
  public String token;
  public static VideoPresenterImpl instance;

  public VideoPresenterImpl(Context context) {
    this.tokenStore = new UserRepository(context);
    this.context = context;
  }

  /**
   * Starts an asynchronous video fetch. It does nothing without an attached view, and shows a
   * generic error when NetworkUtils.isNetworkAvailable(context) returns false.
   */
  public void loadVideos() {
    if (getView() == null) return;
    if (NetworkUtils.isNetworkAvailable(context)) {
      getView().hideLoading();
      token = tokenStore.getAccessToken();
      // An empty stored access token sends no request and shows the failure error.
      if (!token.isEmpty()) {
        // Prefixes the stored token for the header, so a token abc becomes "Bearer abc".
        String authHeader = "Bearer " + token;
        Call<VideoListResponse> call = NotificationApi.getInstance().service.getVideos(authHeader);
        //store the reference
        if (VideoSession.instance == null) VideoSession.instance = new VideoSession();
        call.enqueue(new VideoCallback(VideoSession.instance, this));
      } else {
        getView().showLoading();
        getView().showFailureError();
      }
    } else {
      // The view was checked at entry; requireNonNull throws if it has detached since.
      Objects.requireNonNull(getView()).showError();
    }
  }

  @Override
  public void onSuccess(VideoListResponse responseMessage) {
    if (getView() == null) return;
    getView().showLoading();
    getView().showVideos(responseMessage);
  }

  @Override
  public void onErrorMessage(String message) {
    if (getView() == null) return;
    getView().showLoading();
    getView().showErrorMessage(message);
  }

  @Override
  public void onFailureCall(Throwable t) {
    if (getView() == null) return;
    getView().showLoading();
    getView().showFailureError();

  }
}
