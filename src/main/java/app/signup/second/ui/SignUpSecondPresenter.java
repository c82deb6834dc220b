/*
 * Presenter for the second sign-up step. It owns the CurrencyManager that
 * SignUpSecondClickListener uses to send the registration, and passes itself as that manager's
 * second argument. Its two message helpers do nothing when no view is attached. Otherwise each
 * shows the loading state and then passes the text on, showError as info and showMessage as a
 * warning.
 */
package app.signup.second.ui;

import android.content.Context;

import app.base.ui.Presenter;
import app.base.ui.WeakViewPresenter;
import app.network.currency.CurrencyManager;

import java.lang.ref.WeakReference;

public class SignUpSecondPresenter extends WeakViewPresenter<SignUpSecondView>
        implements Presenter<SignUpSecondView>
{
    public CurrencyManager signUpManager;
    public static SignUpSecondPresenter instance;
    public final String TAG = SignUpSecondPresenter.class.getSimpleName();

    public SignUpSecondPresenter(Context context) {
        new WeakReference<>(context);
        signUpManager  = new CurrencyManager(context , this);
    }

    public void showError(String message) {
        if(getView() != null){
            getView().showLoading();
            getView().showInfo(message);
        }
    }
    public void showMessage(String message) {
        if(getView() != null){
            getView().showLoading();
            getView().showWarning(message);
        }
    }

}
