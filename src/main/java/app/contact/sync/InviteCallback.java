/*
 * Handles the reply to the request sent by the presenter's invite method and routes it to the
 * contact view. A 401 asks the presenter to report that login is required. Other non-2xx codes
 * show an invite error with the server's responseMessage, or an empty message when the body cannot
 * be parsed. A 2xx reply passes the SubscriptionResponse to showInvited, and a network failure
 * calls showInviteFailed. Every view call outside the 401 path is skipped once the weak view has
 * been released.
 */
package app.contact.sync;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.data.api.SimpleResponse;
import app.post.model.SubscriptionResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteCallback implements Callback<SubscriptionResponse> {
    /**
     * Cast to ContactSearchPresenter on each use, so any other PresenterRef implementation would
     * throw ClassCastException.
     */
    public final PresenterHolder.PresenterRef presenter;

    public InviteCallback(PresenterHolder holder, PresenterHolder.PresenterRef presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(final Call<SubscriptionResponse> call, final Response<SubscriptionResponse> response) {

        if (!response.isSuccessful() && response.code() != 200) {
            // HTTP Status code outside the range (200 - 299)
            if (response.code() == 401) {
                ((ContactSearchPresenter) (presenter)).notifyLoginRequired();
            } else {
                // An empty or non-JSON error body leaves null, so the message falls back to empty.
                SimpleResponse errorResponse = null;
                try {
                    errorResponse = (new Gson()).fromJson(response.errorBody().charStream(), SimpleResponse.class);
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; shown as an empty body
                }
                // A body that parses but lacks responseMessage passes null on as the message.
                String message = errorResponse != null ? errorResponse.responseMessage : "";
                ContactSearchPresenter contactPresenter = (ContactSearchPresenter) presenter;
                if (contactPresenter.getView() != null) {
                    contactPresenter.getView().showLoading();
                    contactPresenter.getView().showInviteError(message);
                }
            }
        } else {
            // Request was OK.
            ContactSearchPresenter contactPresenter = (ContactSearchPresenter) presenter;
            if (contactPresenter.getView() != null) {
                contactPresenter.getView().showLoading();
                // A 2xx reply with an empty body passes null to showInvited.
                contactPresenter.getView().showInvited(response.body());
            }
        }
    }

    @Override
    public void onFailure(final Call<SubscriptionResponse> call, final Throwable t) {
        ContactSearchPresenter contactPresenter = (ContactSearchPresenter) presenter;
        if (contactPresenter.getView() != null) {
            contactPresenter.getView().showLoading();
            contactPresenter.getView().showInviteFailed();
        }
    }
}
