package app.upload.response;

import app.contest.TokenResponse;
import app.upload.base.BaseUploadView;

/**
 * An MVP view interface for the presenter's callbacks.
 */
public interface ResponseView extends BaseUploadView {
    void showError(String error);
    /**
     * Receives the parsed body when the token request succeeds.
     */
    void showResponse(TokenResponse response);
    /**
     * Called on 401 in place of showError.
     */
    void onUnauthorized();
    void onRequestFailed();
    /**
     * Called instead of a request when there is no network.
     */
    void onNoInternet();
}
