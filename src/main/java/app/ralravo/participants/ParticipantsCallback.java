/*
 * Handles the Retrofit reply to a participants request and reports it to the view of the presenter
 * given as host. A successful reply hands the parsed body to showParticipants, and 401 calls
 * onUnauthorized. Other HTTP errors show a message taken from the error body, and transport
 * failures show a connection error. Each branch leaves the view alone when the presenter has no
 * view attached.
 */
package app.ralravo.participants;

import app.contest.ParticipantsResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParticipantsCallback implements Callback<ParticipantsResponse> {
    /**
     * Typed as the host interface, but every branch casts it to ParticipantsPresenter, so the host
     * passed in must be one.
     */
    public final ParticipantsHolder.ParticipantsHost host;

    public ParticipantsCallback(ParticipantsHolder holder, ParticipantsHolder.ParticipantsHost host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<ParticipantsResponse> call, Response<ParticipantsResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            //Connected
            ParticipantsResponse participantsResponse = response.body();
            ParticipantsPresenter presenter = (ParticipantsPresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showParticipants(participantsResponse);
            }

        } else if (response.code() == 401) {
            //Unauthorized User
            ParticipantsPresenter presenter = (ParticipantsPresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().onUnauthorized();
            }
        } else {
            Gson gson = new Gson();
            // The HTTP status text is the fallback message. It is replaced by responseMessage only
            // when the error body parses into a non-null SimpleResponse, so a 500 whose JSON body
            // carries a message shows that message instead.
            String responseMessage = response.message();
            try {
                SimpleResponse errorResponse = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    responseMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            ParticipantsPresenter presenter = (ParticipantsPresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showErrorMessage(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<ParticipantsResponse> call, Throwable t) {
        ParticipantsPresenter presenter = (ParticipantsPresenter) host;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showConnectionError();
        }
    }
}
