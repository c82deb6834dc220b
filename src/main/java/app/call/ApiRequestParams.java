/*
 * Carries the caller's context, identity and client values for an API request, plus the listener
 * that ApiResponseCallback reads to hand back the reply text; that class also uses the context
 * here for its error toast.
 */
package app.call;

import android.content.Context;

public class ApiRequestParams {

    /**
     * Log tag that ApiResponseCallback also uses when a 401 arrives.
     */
    public static final String TAG = "z";

    public Context context;
    public String userId;
    public String sessionToken;
    public String deviceId;
    public String appVersion;
    public String language;

    public String platform;

    @FunctionalInterface
    public interface OnApiResponseListener {
        void onApiResponse(String reply);
    }

    public OnApiResponseListener listener;

    public ApiRequestParams(Context context, String userId, String sessionToken, String deviceId, String appVersion, String language, String platform) {
        this.context = context;
        this.userId = userId;
        this.sessionToken = sessionToken;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.language = language;
        this.platform = platform;
    }

}
