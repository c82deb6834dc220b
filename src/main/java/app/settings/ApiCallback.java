package app.settings;

import com.talvotra.utils.LogMessage;

import app.chat.models.ApiResponse;
import app.util2.AppUtilsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the progress dialog and activity straight from the FeedbackFragment it was created with.
 */
public class ApiCallback implements Callback<ApiResponse> {
    public final FeedbackFragment feedbackFragment;

    public ApiCallback(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // The progress dialog is dismissed on every response, just as it is in onFailure.
        if (feedbackFragment.progressDialog != null && feedbackFragment.progressDialog.isShowing()) {
            feedbackFragment.progressDialog.dismiss();
        }
        if (response.isSuccessful() && response.body() != null) {
            // Response codes are compared as strings.
            if (response.body().getCode().equals("200")) {
                // The uploaded file's token is sent with the feedback.
                feedbackFragment.sendFeedback(response.body().data.fileToken);
                return;
            } else if (response.body().getCode().equals("401")) {
                // A 401 is only logged, and no toast is shown.
                LogMessage.e(FeedbackFragment.TAG, "Token refresh error");
                return;
            }
        }
        // Reached for an unsuccessful HTTP status, a null body, or any other code.
        AppUtilsKt.showToast(feedbackFragment.activity.getApplicationContext(), "Server error, kindly try again later");
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A failure is reported as no reply: the dialog closes, a message shows and Send is enabled
        // again for a retry.
        feedbackFragment.onApiResponse(null);
    }
}
