/*
 * Turns the outcome of a Retrofit FeedbackResponse call into one reply string and passes it to the
 * listener stored on the ApiRequestParams owner. The listener is read only when the callback
 * fires, so it may be set after the call is queued, and if it is null the reply is dropped.
 */
package app.call;

import com.talvotra.utils.LogMessage;

import app.chat.models.FeedbackResponse;
import app.util2.AppUtilsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiResponseCallback implements Callback<FeedbackResponse> {


    public final ApiRequestParams owner;

    public ApiResponseCallback(ApiRequestParams owner) {
        this.owner = owner;
    }

    /**
     * Network failures are reported to the listener with no reply, so the form stays for a retry.
     */
    @Override
    public void onFailure(Call<FeedbackResponse> call, Throwable t) {
        if (owner.listener != null) {
            owner.listener.onApiResponse(null);
        }
    }

    @Override
    public void onResponse(Call<FeedbackResponse> call, final Response<FeedbackResponse> response) {

        String reply = null;
        // Success reports the server's message.
        if (response.isSuccessful() && String.valueOf(response.code()).equals("200") && response.body() != null) {
            reply = response.body().message;
        } else if (String.valueOf(response.code()).equals("401")) {
            reply = "Refreshing token..Please Wait..";
            LogMessage.e(ApiRequestParams.TAG, "Token refresh error");
        } else {
            AppUtilsKt.showToast(owner.context, "Server error, kindly try again later");
            reply = "Internal Server Error.Please try again.";
        }

        if (owner.listener != null) {
            owner.listener.onApiResponse(reply);
        }
    }
}
