/*
 * Shows the KYC upgrade flow as a web page inside SettingsActivity. Once the activity exists, it
 * checks the network, reads the access token and requests KYC data. KycResponseCallback then calls
 * loadPage, which opens the returned URL in the web view. The web view forwards the page's
 * permission requests and file pickers to the device, and a page whose URL ends in "final" sends
 * the user back after a short notice. Leaving through the toolbar dialog, closeScreen or the final
 * page sets the activity's upgradeRequired flag to true before going back.
 */
package app.kyc.upgrade;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.kyc.data.KycDataResponse;
import app.core.main.network.client.ApiClient;
import app.util.NetworkUtils;
import retrofit2.Call;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.DexterError;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;

import java.util.Objects;

public class KycUpgradeFragment extends MvpFragment implements UpgradeKycView {

    public View rootView;
    /**
     * Created in onCreateView and configured in onActivityCreated, so it is null before the view
     * exists.
     */
    public WebView webView;
    /**
     * The page's pending file-pick callback, set in onShowFileChooser and answered then cleared in
     * onActivityResult, so at most one pick is open at a time.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public String TAG = KycUpgradeFragment.class.getSimpleName();


    /**
     * Set in onCreate by casting the host, so this fragment only works inside a SettingsActivity;
     * any other host throws ClassCastException.
     */
    public SettingsActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (SettingsActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_upgrade_kyc, container, false);
        webView = rootView.findViewById(R.id.web_view);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
        // Cleared while this screen is shown, and every exit path sets it back to true.
        activity.upgradeRequired = false;
        return rootView;
    }

    public void showExitDialog() {
        Dialog dialog = new Dialog(rootView.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps leave it open and only the two buttons
        // close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exit_kyc_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView confirm = dialog.findViewById(R.id.ll_confirm);
        confirm.setText(getString(R.string.action_yes));

        TextView cancel = dialog.findViewById(R.id.ll_Cancel);

        cancel.setText(getString(R.string.action_no));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before onBackPressed, the same order used in closeScreen and in
                // the final-page handler.
                activity.upgradeRequired = true;
                activity.onBackPressed();
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so this must run after onCreateView; before that, rootView is null and
        // this throws.
        Context context = rootView.getContext();
        // The presenter is kept in a static field and reused, so a later fragment gets the one
        // built with the first context it saw.
        if (UpgradeKycPresenterImpl.instance == null) {
            UpgradeKycPresenterImpl.instance = new UpgradeKycPresenterImpl(context);
        }
        return UpgradeKycPresenterImpl.instance;
    }


    @Override
    public void closeScreen() {
        activity.showError();
        activity.upgradeRequired = true;
        activity.onBackPressed();
    }

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }


    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showMessage(String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void retry() {
        activity.handleAuthError(activity);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UpgradeKycPresenterImpl presenter =
                (UpgradeKycPresenterImpl) this.presenter;

        // No request is made while the presenter has no attached view.
        if (presenter.getView() != null) {
            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                // The token is read from the UserRepository named apiClient and stored on the
                // presenter.
                presenter.token = presenter.apiClient.getAccessToken();
                Objects.requireNonNull(presenter.getView()).hideLoading();
                // With an empty token no request is sent, and the screen closes as on a failure.
                if (!presenter.token.isEmpty()) {
                    // The value passed to fetchKycData is the token with a "Bearer " prefix; for
                    // example, abc becomes "Bearer abc".
                    String token = "Bearer " + presenter.token;
                    Call<KycDataResponse> call = ApiClient.getInstance().service.fetchKycData(token);
                    // The shared KycSessionHolder is created on first use and reused afterwards.
                    if (KycSessionHolder.instance == null) {
                        KycSessionHolder.instance = new KycSessionHolder();
                    }
                    KycSessionHolder kycSessionHolder = KycSessionHolder.instance;
                    // enqueue returns at once, so the web view setup below always finishes before
                    // the callback can call loadPage.
                    call.enqueue(new KycResponseCallback(kycSessionHolder, presenter));
                } else {
                    Objects.requireNonNull(presenter.getView()).showLoading();
                    Objects.requireNonNull(presenter.getView()).closeScreen();
                }

            } else {
                // Without a network the screen closes at once, and the web view below is still
                // configured but loads nothing.
                presenter.getView().closeScreen();
            }
        }


        // JavaScript, DOM storage, and content and file access are turned on for the KYC page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Only a URL ending in "final", such as one ending in /final, ends the flow; other
                // finished pages are left alone.
                if (url.endsWith("final")) {
                    activity.showLongSuccessToast(getString(R.string.kyc_pending_help));
                    // The 3000 ms delay keeps the toast up before the flag is set and the screen
                    // is left; Handler() posts to the current thread's looper.
                    new Handler().postDelayed(() -> {
                        activity.upgradeRequired = true;
                        activity.onBackPressed();
                    }, 3000);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Dismisses the loading dialog that loadPage showed once the page's content first
                // becomes visible.
                activity.dismissLoadingDialog();
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {

                // Asks Dexter for storage and camera permissions on the calling thread, handing
                // the web page's request to PermissionListener. Failures of the check itself go to
                // onPermissionError.
                Dexter.withActivity(activity).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).withListener(new PermissionListener(KycUpgradeFragment.this, request)).withErrorListener(error -> onPermissionError(error)).onSameThread().check();
                // Schedules a redraw of the web view one second later.
                webView.postInvalidateDelayed(1000);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // An earlier pick that is still open is answered with null first, because each
                // WebView file callback must be answered before a new one can replace it.
                if (KycUpgradeFragment.this.filePathCallback != null) {
                    KycUpgradeFragment.this.filePathCallback.onReceiveValue(null);
                }

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                acceptTypes[0].toString();
                fileChooserParams.getMode();
                KycUpgradeFragment.this.filePathCallback = filePathCallback;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");


                intent.addCategory("android.intent.category.OPENABLE");

                // 0 means no known type; it stays 0 when no accept type matches, and then no MIME
                // type is set on the intent.
                int filetype = 0;

                // Later entries override earlier ones; for example, accept types ".pdf" then
                // ".jpg" end with filetype 2 and an image picker.
                for (int i = 0; i < fileChooserParams.getAcceptTypes().length; ++i) {
                    if (fileChooserParams.getAcceptTypes()[i].equals(".jpg")) {
                        filetype = 2;
                    }

                    if (fileChooserParams.getAcceptTypes()[i].equals(".pdf")) {
                        filetype = 1;
                    }

                    if (fileChooserParams.getAcceptTypes()[i].equals(".mp4")) {
                        filetype = 3;
                    }
                }


                // ".pdf" opens the picker for any type, ".jpg" for images and ".mp4" for videos.
                switch (filetype) {
                    case 1:
                        intent.setType("*/*");
                        break;
                    case 2:
                        intent.setType("image/*");
                        break;
                    case 3:
                        intent.setType("video/*");
                        break;
                }


                // Wraps the picker in a system chooser titled "Choose"; request code 1 is the code
                // that onActivityResult checks for.
                Intent intentSelect = new Intent("android.intent.action.CHOOSER");
                intentSelect.putExtra("android.intent.extra.INTENT", intent);
                intentSelect.putExtra("android.intent.extra.TITLE", "Choose");
                startActivityForResult(intentSelect, 1);
                return true;
            }
        });
    }

    /**
     * Called by Dexter's error listener when the permission check itself fails, not when a
     * permission is denied.
     */
    public void onPermissionError(DexterError error) {
        Toast.makeText(rootView.getContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, or a result with no pending pick, go to the default handling.
        if (requestCode != 1 || this.filePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, intent);

        } else {
            Uri[] results = null;
            // -1 is Activity.RESULT_OK. A cancel, a missing intent or a missing data string all
            // leave results null, which tells the page that no file was picked.
            if (resultCode == -1 && intent != null) {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }

            // The callback is cleared after it is answered, so a later chooser cannot answer it a
            // second time.
            this.filePathCallback.onReceiveValue(results);
            this.filePathCallback = null;
        }

    }

    @Override
    public void loadPage(KycDataResponse body) {
        // A null body or a null responseBody loads nothing and leaves the web view empty.
        if (body != null) {
            if (body.responseBody != null) {
                webView.loadUrl(body.responseBody.url);
                // The loading dialog shown here is dismissed in onPageCommitVisible.
                activity.showLoadingDialog(activity);
            }
        }
    }
}
