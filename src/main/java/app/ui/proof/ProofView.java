/*
 * Callbacks that ProofCallback drives: onSuccess with the parsed body, onUnauthorized on HTTP 401,
 * showError with a message, and onNetworkFailure on transport failure.
 */
package app.ui.proof;

import app.data.api.GenericResponse;
import app.settings2.SettingsView;

public interface ProofView extends SettingsView {

    void onSuccess(GenericResponse response);

    void onUnauthorized();

    void showError(String result);

    void onNetworkFailure();

}
