/*
 * Presenter for SignUpFirstView, adding only a public static instance slot and a constructor that
 * takes a Context.
 */
package app.signup.first.ui;

import android.content.Context;

import app.base.ui.Presenter;
import app.base.ui.WeakViewPresenter;

import java.lang.ref.WeakReference;

public class SignUpFirstBasePresenter extends WeakViewPresenter<SignUpFirstView>
        implements Presenter<SignUpFirstView>
{
    public static SignUpFirstBasePresenter instance;

    public SignUpFirstBasePresenter(Context context) {
        new WeakReference<>(context);
    }
}
