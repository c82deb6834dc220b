/*
 * Loads contest participants for an attached view. It checks connectivity, sends an authorized
 * request through the shared notification API service, and receives the outcome through the
 * SessionOwner callbacks that ParticipantCallback invokes. Each callback first checks that the
 * weakly held view is still attached, then calls showLoading before passing on data or an error.
 */
package app.vote.participants;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.contest.ContestResponse;
import app.network.api2.NotificationApi;

import app.util.NetworkUtils;

import retrofit2.Call;

import java.util.Objects;

public class ParticipantPresenterImpl extends WeakViewPresenter<ParticipantView>
    implements ParticipantSession.SessionOwner, ParticipantPresenter {

  public Context context;
  public static ParticipantPresenterImpl instance;

  public ParticipantPresenterImpl(Context context) {
    this.context = context;
  }

  /**
   * The caller supplies the raw token. An empty one sends no request and shows the failure error.
   */
  public void loadParticipants(String token) {
    if (getView() == null) return;
    if (NetworkUtils.isNetworkAvailable(context)) {
      getView().hideLoading();
      if (!token.isEmpty()) {
        // Builds the authorization header value, so a token abc becomes "Bearer abc".
        token = "Bearer " + token;
        Call<ContestResponse> call = NotificationApi.getInstance().service.getContest(token);
        //store the reference
        if (ParticipantSession.instance == null) ParticipantSession.instance = new ParticipantSession();
        call.enqueue(new ParticipantCallback(ParticipantSession.instance, this));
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
  public void onSuccess(ContestResponse responseMessage) {
    if (getView() == null) return;
    getView().showLoading();
    getView().showParticipants(responseMessage);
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
