/*
 * Presenter for SignUpFirstPresenterView, adding only a public static instance slot and a
 * constructor that takes a Context.
 */
package app.signup.first.presenter;

import android.content.Context;

import app.base.ui.Presenter;
import app.base.ui.WeakViewPresenter;

import java.lang.ref.WeakReference;

public class SignUpFirstPresenter extends WeakViewPresenter<SignUpFirstPresenterView>
        implements Presenter<SignUpFirstPresenterView>
{
    public static SignUpFirstPresenter instance;

    public SignUpFirstPresenter(Context context) {
        new WeakReference<>(context);
    }
}
