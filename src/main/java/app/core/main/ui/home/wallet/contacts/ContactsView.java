/*
 * Screen callbacks for the contacts flow. The two callback classes call hideLoading, inherited
 * from BaseView, before one of these.
 */
package app.core.main.ui.home.wallet.contacts;

import app.transfer.validate.KycResponse;
import app.kyc.UserProfileResponse;
import app.base.mvp.BaseView;
import app.ui.chart.model.SyncedContact;

import java.util.List;

/**
 * Interface to communicate between Contact Presenter and UI widgets.
 */
public interface ContactsView extends BaseView {

    void showContacts(List<SyncedContact> contacts);

    void showErrorMessage(String message);

    void showSessionExpired();

    void showNetworkError();

    void showContactsError();

    void showUserProfile(UserProfileResponse userProfile);

    /**
     * Receives null when the error body is missing or is not valid JSON.
     */
    void showKycError(KycResponse errorResponse);
}
