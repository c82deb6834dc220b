/*
 * Callback whose handler ignores the API response and logs a line built from the label given to
 * its constructor.
 */
package app.api.callbacks;

import com.talvotra.utils.ApiService;
import com.talvotra.utils.Constants;
import com.talvotra.utils.LogMessage;

public final class MessageApiCallback implements ApiService.OnTaskCompleted {
    public final String message;

    @Override
    public void onApiResponse(String response) {
        // A null label still concatenates, giving "null message via api success".
        LogMessage.d(Constants.AVCALLS, message + " message via api success");
    }

    public MessageApiCallback(String message) {
        this.message = message;
    }
}
