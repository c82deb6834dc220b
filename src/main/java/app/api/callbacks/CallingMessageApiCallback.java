/*
 * Shared callback for a CALLING-message API request whose handler ignores the response text and
 * passes a fixed success line to LogMessage.
 */
package app.api.callbacks;

import com.talvotra.utils.ApiService;
import com.talvotra.utils.Constants;
import com.talvotra.utils.LogMessage;

public final class CallingMessageApiCallback implements ApiService.OnTaskCompleted {
    public static final CallingMessageApiCallback instance = new CallingMessageApiCallback();

    @Override
    public void onApiResponse(String response) {
        LogMessage.d(Constants.AVCALLS, "send CALLING message via api success");
    }
}
