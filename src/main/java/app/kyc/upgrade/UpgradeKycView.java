/*
 * Screen contract for the KYC upgrade flow: closing the screen, short messages, auth retry and
 * loading the KYC page.
 */
package app.kyc.upgrade;

import app.kyc.data.KycDataResponse;
import app.settings2.SettingsView;

public interface UpgradeKycView extends SettingsView {
    void closeScreen();

    void showMessage(String message);

    void retry();

    void loadPage(KycDataResponse body);
}
