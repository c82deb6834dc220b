/*
 * Turns a Retrofit contest response into one of the owner's callbacks: success with the body, an
 * error message, or a transport failure. A 401 bypasses the owner and goes straight to the view as
 * unauthorized.
 */
package app.vote.participants;

import app.contest.ContestResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParticipantCallback implements Callback<ContestResponse> {
  public final ParticipantSession.SessionOwner owner;

  public ParticipantCallback(ParticipantSession participantSession, ParticipantSession.SessionOwner owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(Call<ContestResponse> call,
                         Response<ContestResponse> response) {

    // The success branch is taken whenever isSuccessful is true or the code is 200, so any 2xx
    // response passes its body to onSuccess.
    if (!response.isSuccessful() && response.code() != 200) {
      if (response.code() == 401) {
        // The owner must be a ParticipantPresenterImpl for this cast to reach its view, and
        // nothing is shown if the view has detached.
        ParticipantPresenterImpl presenter = (ParticipantPresenterImpl) owner;
        if (presenter.getView() != null)
          presenter.getView().onUnauthorized();
      } else {
        // Starts from the HTTP status text and replaces it with the server's message when the
        // error body parses as a non-null SimpleResponse.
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
  public void onFailure(Call<ContestResponse> call, Throwable t) {
    // Reached when no HTTP response was obtained, as with a network error.
    owner.onFailureCall(t);
  }
}
