/*
 * Presenter for the QR scan screen, holding the context and a UserRepository built from it;
 * BarcodeProcessor sets accessToken from tokenStore while it prepares a lookup.
 */
package app.wallet.qrscan;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class ScanQrPresenterImpl extends WeakViewPresenter<ScanQrView>
        implements PresenterSingleton.Attachable, ScanQrPresenter {
    public static ScanQrPresenterImpl instance;

    public Context context;
    public UserRepository tokenStore;
    public String accessToken;

    public ScanQrPresenterImpl(Context context) {
        this.context = context;
        tokenStore = new UserRepository(context);
    }

}
