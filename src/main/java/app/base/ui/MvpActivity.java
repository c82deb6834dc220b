package app.base.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Activity of an MVP screen: sets the layout named by {@link #getLayoutId()}, then asks the
 * subclass for its presenter and attaches itself as the presenter's view; it detaches in
 * onDestroy. It also holds what its fragments ask of their host: the loading dialog, toasts and
 * snackbars, fragment changes in R.id.frame_container, starting screens and leaving on a lost
 * session.
 */
public abstract class MvpActivity extends BaseActivity implements MvpView {
    /** The sign-in screen that a lost session returns to. */
    private static final String LOGIN_ACTIVITY = "com.dralelix.wakanda.ui.login.LoginActivity";

    public Presenter presenter;

    private ProgressDialog loadingDialog;

    /** The layout resource this screen shows. */
    public abstract int getLayoutId();

    /** Returns this screen's presenter; a screen without one keeps null. */
    public Presenter createPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /** Shows the blocking "please wait" dialog over this screen; a second call keeps the first. */
    public void showLoadingDialog(Context context) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(getString(R.string.please_wait));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public void showShortErrorToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongErrorToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showShortSuccessToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongSuccessToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showShortInfoToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Snackbar under the given view. */
    public void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /** Snackbar on this screen's content. */
    public void showSnackbar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public void showErrorSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void showInfoSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public void hideKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /** Puts the fragment in R.id.frame_container, with the arguments when given. */
    public void addFragment(Fragment fragment, boolean addToBackStack, Bundle arguments) {
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    /**
     * Like addFragment with the back stack: back returns to the fragment shown before. The
     * container is shown, as the home screen's own helpers do (its bottom tabs hide it).
     */
    public void replaceFragmentWithArgs(Fragment fragment, Bundle arguments) {
        findViewById(R.id.frame_container).setVisibility(View.VISIBLE);
        addFragment(fragment, true, arguments);
    }

    /**
     * Starts the activity. A bundle travels as one extra named by key (read back with
     * getBundleExtra(key)); finishCurrent closes this screen.
     */
    public void launchActivity(Context context, Class<?> activityClass, Bundle bundle, String key, boolean finishCurrent) {
        Intent intent = new Intent(context, activityClass);
        if (bundle != null && key != null) {
            intent.putExtra(key, bundle);
        }
        context.startActivity(intent);
        if (finishCurrent) {
            finish();
        }
    }

    /** Called when the chat roster has been synced; screens that wait for it override this. */
    public void rosterCallback() {
    }

    /** An unauthorized reply: the session is no longer valid, so the user signs in again. */
    public void handleAuthError(Activity activity) {
        logoutAndRedirect(activity);
    }

    /** Opens the sign-in screen as the only screen left. */
    public void logoutAndRedirect(Activity activity) {
        Intent intent = new Intent().setClassName(activity, LOGIN_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
