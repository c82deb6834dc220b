/*
 * Builds a CurrencyApi service and binds to the process-wide PresenterContext, creating it on
 * first use. The context is held weakly, while the listener is held strongly.
 */
package app.network.currency;

import android.content.Context;

import app.network.api.ServiceFactory;
import app.presenter.profile.PresenterContext;
import app.signup.second.ui.SignUpSecondPresenter;

import java.lang.ref.WeakReference;

public class CurrencyManager {

    /**
     * A weak reference, so this manager does not keep the Context alive. get() may return null
     * once the Context is collected.
     */
    public final WeakReference<android.content.Context> contextRef;

    public CurrencyApi currencyApi =
            ServiceFactory.createAltService(CurrencyApi.class, "https://api.sample-host.example/api/");

    public PresenterContext cache;

    public final String TAG = CurrencyManager.class.getSimpleName();

    public SignUpSecondPresenter listener;

    public CurrencyManager(android.content.Context context, SignUpSecondPresenter listener) {
        this.listener = listener;
        this.contextRef = new WeakReference<>(context);
        android.content.Context c = contextRef.get();
        // Only the first manager's context creates the shared instance. Contexts passed to later
        // managers are not given to it.
        if (PresenterContext.instance == null) PresenterContext.instance = new PresenterContext(c);
        this.cache = PresenterContext.instance;
    }

}
