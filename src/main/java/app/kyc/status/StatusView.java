/*
 * Screen contract for KYC status. Each profile, document and submit request has a success method
 * and an error method, and there are shared connection, unknown and unauthorized cases.
 */
package app.kyc.status;

import app.data.api.GenericResponse;
import app.settings2.SettingsView;
import app.trust.TrustReferenceResponse;

public interface StatusView extends SettingsView {

    void handleState();

    void showProfile(TrustReferenceResponse profileState);

    void showConnectionError();

    void showDocument(GenericResponse documentState);

    void showSubmitResult(GenericResponse submitResult);

    void showUnknownError();

    void showFetchError(String error);

    void showDocumentError(String error);

    void showSubmitError(String error);

    void onUnauthorized();
}
