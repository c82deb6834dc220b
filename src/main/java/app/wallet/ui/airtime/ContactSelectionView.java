/*
 * Screen contract driven by ContactLookupCallback, with one method per lookup outcome; hideLoading
 * comes from BaseView.
 */
package app.wallet.ui.airtime;

import msisdn.recharge.MsisdnInfoResponse;
import app.base.mvp.BaseView;

public interface ContactSelectionView extends BaseView {
    void showContacts(MsisdnInfoResponse airtimeResponse);

    void showError(String errorMessage);

    void showNetworkError();

    void showSessionExpired();
}
