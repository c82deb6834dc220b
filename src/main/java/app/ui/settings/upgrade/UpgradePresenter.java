/*
 * Presenter for the upgrade screen. It holds the view weakly through its base class, creates a
 * user repository from the given context, and is the concrete type that UpgradeCallback casts to.
 */
package app.ui.settings.upgrade;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class UpgradePresenter extends WeakViewPresenter<UpgradeView> implements UpgradeManager.ViewAttachable, UpgradeContract {
    public static UpgradePresenter instance;
    public String token;
    public Context context;

    public UserRepository userSession;

    public UpgradePresenter(Context context) {
        this.context = context;
        this.userSession = new UserRepository(context);
    }
}
