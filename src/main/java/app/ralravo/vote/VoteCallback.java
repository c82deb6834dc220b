/*
 * Handles the Retrofit reply to a vote request and reports it to the view of the presenter given
 * as host. A successful reply passes the parsed votes to showVoteResult, and 401 calls
 * onUnauthorized. Other HTTP errors pass a message from the error body to showErrorMessage, and
 * transport failures call showConnectionError. Nothing reaches the view when the presenter has
 * none attached.
 */
package app.ralravo.vote;

import app.contest.ParticipantVotesResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoteCallback implements Callback<ParticipantVotesResponse> {
    /**
     * Every branch casts this to VotePresenter, so the host passed in must be one.
     */
    public final VoteHolder.VoteHost host;

    public VoteCallback(VoteHolder holder, VoteHolder.VoteHost host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<ParticipantVotesResponse> call, Response<ParticipantVotesResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            //Connected
            ParticipantVotesResponse votesResponse = response.body();
            VotePresenter presenter = (VotePresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showVoteResult(votesResponse);
            }

        } else if (response.code() == 401) {
            //Unauthorized User
            VotePresenter presenter = (VotePresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().onUnauthorized();
            }
        } else {
            Gson gson = new Gson();
            // Starts as the HTTP status text and is replaced by the parsed responseMessage only
            // when the error body parses into a non-null SimpleResponse. Malformed JSON keeps the
            // status text.
            String responseMessage = response.message();
            try {
                SimpleResponse errorResponse = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    responseMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            VotePresenter presenter = (VotePresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showErrorMessage(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<ParticipantVotesResponse> call, Throwable t) {
        VotePresenter presenter = (VotePresenter) host;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showConnectionError();
        }
    }
}
