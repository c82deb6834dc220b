/*
 * Presenter for the upgrade screen, shared through its static instance. KycUpgradeFragment reads
 * its context, stores the token from the UserRepository named apiClient, and passes the presenter
 * to KycResponseCallback as its listener.
 */
package app.kyc.upgrade;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class UpgradeKycPresenterImpl extends WeakViewPresenter<UpgradeKycView> implements KycSessionHolder.KycListener, UpgradeKycPresenter {

    public Context context;
    public String token;

    public UserRepository apiClient;
    public static UpgradeKycPresenterImpl instance;

    public UpgradeKycPresenterImpl(Context context) {
        this.context = context;
        apiClient = new UserRepository(context);
    }
}
