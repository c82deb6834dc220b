package app.upload.main;

import app.upload.base.BaseUploadView;

/**
 * An MVP view interface for the presenter's callbacks.
 */
public interface UploadView extends BaseUploadView {

    void showError();

    void showError(String error);

    void showUploadSuccess(String message);

    /**
     * Called on HTTP 401 instead of showError.
     */
    void onUnauthorized();

    /**
     * Called when the call fails with no response at all.
     */
    void onRequestFailed();
}
