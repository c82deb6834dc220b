/*
 * Runs one payment screen in three modes, chosen from its arguments: a contribution to a feed
 * post, a wallet-paid account upgrade, or an upgrade that first fetches a payment reference.
 * onCreate stores the arguments in fields, and onCreateView fills the views for the chosen mode.
 * The proceed button, wired in the binding class, asks for fingerprint or device-credential
 * confirmation. A confirmation reaches submitPayment either from onSuccess or from
 * onActivityResult. submitPayment builds a JSON body that includes the user's stored location,
 * then enqueues the API call for the mode with a callback over the shared StatusPresenterImpl. The
 * StatusView methods turn outcomes into navigation or messages on the hosting SettingsActivity.
 */
package com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.core.main.network.client.ApiClient;
import app.data.api.GenericResponse;
import app.feed.model.MyAllPost;
import app.trust.TrustReferenceResponse;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog;
import app.kyc.upgrade.KycUpgradeFragment;
import app.kyc.status.DocumentCallback;
import app.kyc.status.ProfileCallback;
import app.kyc.status.StatusPresenterImpl;
import app.kyc.status.StatusSingleton;
import app.kyc.status.SubmitCallback;
import app.kyc.status.StatusView;
import app.ui.trustpay.TrustPayFragment;
import app.contacts.sync.AvatarHelper;
import app.util.NetworkUtils;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import retrofit2.Call;

import java.util.Objects;

public class WalletPayFragment extends MvpFragment implements StatusView, BiometricListener {

    /**
     * Passed to startActivityForResult by the binding class and checked in onActivityResult, so
     * both sides must keep using this same field.
     */
    public static int AUTHORIZE_REQUEST_CODE = 241;
    public static String TAG = WalletPayFragment.class.getSimpleName();
    @BindView(R.id.txt_plan_name)
    public CustomFontTextView planName;
    @BindView(R.id.txt_amount)
    public CustomFontEditText textAmount;
    @BindView(R.id.txt_currency)
    public CustomFontTextView textCurrency;
    @BindView(R.id.getStartTxt)
    public CustomFontTextView txtButtonText;
    @BindView(R.id.circleImageView)
    public CircleImageView imgProfile;
    @BindView(R.id.customFontTextView7)
    public CustomFontTextView textPayTitle;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding clears the bound view fields
     * and their click listeners.
     */
    public Unbinder unbinder;
    public UserRepository locationHelper;
    public View rootView;
    /**
     * Filled in by the binding class each time a fingerprint prompt is built.
     */
    public FingerprintDialog.FingerprintDialogBuilder promptInfo;
    /**
     * Set from the arguments only in upgrade mode. The wallet branch of submitPayment parses
     * upgradeCost with Double.parseDouble, so "9.99" becomes 9.99, and a non-numeric value throws
     * NumberFormatException.
     */
    public String upgradeCost, planTitle, currency;
    public MyAllPost contributePost;
    /**
     * isContribute is checked before isWalletPay in submitPayment. isWalletPay starts true but is
     * overwritten in upgrade mode by getBoolean("wallet_pay"), which gives false when the key is
     * absent, so that case falls through to the reference-fetch branch.
     */
    public boolean isContribute = false;
    public boolean isWalletPay = true;
    /**
     * Assigned in onCreate by casting the host activity, so any other host throws
     * ClassCastException; every UI callback below goes through it.
     */
    public SettingsActivity settingsActivity;

    public WalletPayFragment() {
    }

    @Override
    public void hideLoading() {
        settingsActivity.dismissLoadingDialog();
    }

    /**
     * Passes the site and order references from the response to TrustPayFragment, along with the
     * upgrade amount and currency, and sets from_kyc to true.
     */
    @Override
    public void showProfile(TrustReferenceResponse trustResponse) {
        trustResponse.toString();
        Bundle bundle = new Bundle();
        // responseBody is dereferenced directly here, so a response without a body throws
        // NullPointerException.
        bundle.putString("trust_site_reference", trustResponse.responseBody.siteReference);
        bundle.putString("trust_order_reference", trustResponse.responseBody.orderReference);
        bundle.putString("amount_to_load", upgradeCost);
        bundle.putString("load_currency", currency);
        bundle.putBoolean("from_kyc", true);

        settingsActivity.addFragment(new TrustPayFragment(), false, bundle);
    }

    /**
     * Shows the server's message, then leaves this screen; requireNonNull throws if the fragment
     * is no longer attached to an activity.
     */
    @Override
    public void showDocument(GenericResponse genericResponse) {
        settingsActivity.showShortSuccessToast(genericResponse.responseMessage);
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    /**
     * The response content is not read; any result leads to KycUpgradeFragment.
     */
    @Override
    public void showSubmitResult(GenericResponse response) {
        settingsActivity.addFragment(new KycUpgradeFragment(), false, null);
    }

    /**
     * The four generic failure callbacks end in the same activity error display; only the fetch,
     * document and submit errors below carry a message.
     */
    @Override
    public void showUnknownError() {
        settingsActivity.showError();
    }

    @Override
    public void handleState() {
        settingsActivity.showError();
    }

    @Override
    public void showConnectionError() {
        settingsActivity.showError();
    }

    @Override
    public void showError() {
        settingsActivity.showError();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showFetchError(String message) {
        settingsActivity.showShortErrorToast(message);
    }

    @Override
    public void showDocumentError(String message) {
        settingsActivity.showShortErrorToast(message);
    }

    /**
     * Submit errors appear as a snackbar anchored on rootView, while fetch and document errors use
     * toasts.
     */
    @Override
    public void showSubmitError(String message) {
        settingsActivity.showErrorSnackbar(rootView, message);
    }

    @Override
    public void onUnauthorized() {
        settingsActivity.handleAuthError(settingsActivity);
    }

    @Override
    public void showLoading() {
        settingsActivity.showLoadingDialog(settingsActivity);
    }

    @Override
    public void onCancelClicked() {

    }

    /**
     * The remaining BiometricListener callbacks handle the fingerprint dialog's outcomes. Only
     * onSuccess goes on to payment; cancel, failure and error show toasts, and help, retry and
     * lockout produce no UI.
     */
    @Override
    public void onCancel() {
        settingsActivity.showShortErrorToast(getString(R.string.error));
    }

    @Override
    public void onSuccess() {
        submitPayment();
    }

    @Override
    public void onFailed() {
        settingsActivity.showShortErrorToast(getString(R.string.authentication_failed));
    }

    @Override
    public void onError(int errorCode, CharSequence errString) {
        // The error text comes from the biometric layer and is shown as given.
        settingsActivity.showShortErrorToast(String.valueOf(errString));
    }

    @Override
    public void onHelp(int helpCode, CharSequence helpString) {
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLockout() {

    }

    /**
     * Picks one branch: contribution if isContribute is set and a post exists, otherwise wallet
     * upgrade, otherwise reference fetch. Every branch runs the same guard chain. Nothing happens
     * if the view is detached. When offline, an error is shown without showLoading. Otherwise the
     * token is read and loading is shown; an empty token hides loading and shows an error, and a
     * non-empty one enqueues the call.
     */
    public final void submitPayment() {

        locationHelper = new UserRepository(rootView.getContext());

        if (isContribute && contributePost != null) {

            JsonObject params = new JsonObject();

            LocationInfo user = locationHelper.getUser();

            params.addProperty("slug", contributePost.slug);
            // The amount is sent as the raw text of the editable field, so typing "5" sends the
            // string "5". The wallet branch sends a number instead.
            params.addProperty("amount", Objects.requireNonNull(textAmount.getText()).toString());
            params.addProperty("contributable_type", "posts");
            params.addProperty("contributable_id", contributePost.id);
            params.addProperty("latitude", user.latitude);
            params.addProperty("longitude", user.longitude);
            params.addProperty("country_code", user.countryCode);

            params.toString();
            // The cast holds because createPresenter always returns StatusPresenterImpl.instance.
            StatusPresenterImpl statusPresenter = (StatusPresenterImpl) presenter;
            if (statusPresenter.isViewAttached()) {
                if (NetworkUtils.isNetworkAvailable(statusPresenter.context)) {
                    // The token is re-read on every submit and stored on the shared presenter
                    // instance.
                    statusPresenter.token = statusPresenter.repository.getAccessToken();
                    Objects.requireNonNull(statusPresenter.getView()).showLoading();
                    if (!statusPresenter.token.isEmpty()) {
                        // A token "abc" becomes the header value "Bearer abc".
                        String authorization = "Bearer ".concat(statusPresenter.token);
                        Call<GenericResponse> call = ApiClient.getInstance().apiService.contribute(authorization, params);
                        StatusSingleton interactor = StatusSingleton.getInstance();
                        // The response is handled by DocumentCallback, built from the singleton
                        // interactor and the presenter.
                        call.enqueue(new DocumentCallback(interactor, statusPresenter));
                    } else {
                        Objects.requireNonNull(statusPresenter.getView()).hideLoading();
                        // An empty token in the contribution branch is reported as a connection
                        // error.
                        Objects.requireNonNull(statusPresenter.getView()).showConnectionError();
                    }
                } else {
                    Objects.requireNonNull(statusPresenter.getView()).showConnectionError();
                }
            }

        } else if (isWalletPay) {
            JsonObject params = new JsonObject();

            // The cost goes out as a JSON number, and the target tier is fixed below.
            params.addProperty("amount", Double.parseDouble(upgradeCost));
            params.addProperty("latitude", locationHelper.getUser().latitude);
            params.addProperty("longitude", locationHelper.getUser().longitude);
            params.addProperty("country_code", locationHelper.getUser().countryCode);

            params.addProperty("upgrade_to", "black");

            params.toString();

            StatusPresenterImpl statusPresenter = (StatusPresenterImpl) presenter;
            if (statusPresenter.isViewAttached()) {
                if (NetworkUtils.isNetworkAvailable(statusPresenter.context)) {
                    statusPresenter.token = statusPresenter.repository.getAccessToken();
                    Objects.requireNonNull(statusPresenter.getView()).showLoading();
                    if (!statusPresenter.token.isEmpty()) {
                        String authorization = "Bearer ".concat(statusPresenter.token);
                        Call<GenericResponse> call = ApiClient.getInstance().apiService.upgradeAccount(authorization, params);
                        StatusSingleton interactor = StatusSingleton.getInstance();
                        call.enqueue(new SubmitCallback(interactor, statusPresenter));
                    } else {
                        Objects.requireNonNull(statusPresenter.getView()).hideLoading();
                        // Both failure paths of the wallet branch call handleState, which shows
                        // the same generic error.
                        Objects.requireNonNull(statusPresenter.getView()).handleState();
                    }
                } else {
                    Objects.requireNonNull(statusPresenter.getView()).handleState();
                }
            }
        } else {
            // Requests a payment reference of type "kyc" in the given currency; this branch sends
            // no amount.
            JsonObject params = new JsonObject();

            params.addProperty("currency", currency);
            params.addProperty("type", "kyc");
            params.addProperty("latitude", locationHelper.getUser().latitude);
            params.addProperty("longitude", locationHelper.getUser().longitude);
            params.addProperty("country_code", locationHelper.getUser().countryCode);

            StatusPresenterImpl statusPresenter = (StatusPresenterImpl) presenter;
            if (statusPresenter.isViewAttached()) {
                if (NetworkUtils.isNetworkAvailable(statusPresenter.context)) {
                    statusPresenter.token = statusPresenter.repository.getAccessToken();
                    Objects.requireNonNull(statusPresenter.getView()).showLoading();
                    if (!statusPresenter.token.isEmpty()) {
                        String authorization = "Bearer ".concat(statusPresenter.token);
                        // This call returns TrustReferenceResponse rather than GenericResponse and
                        // is handled by ProfileCallback.
                        Call<TrustReferenceResponse> call = ApiClient.getInstance().apiService.getTrustReference(authorization, params);
                        StatusSingleton interactor = StatusSingleton.getInstance();
                        call.enqueue(new ProfileCallback(interactor, statusPresenter));
                    } else {
                        Objects.requireNonNull(statusPresenter.getView()).hideLoading();
                        Objects.requireNonNull(statusPresenter.getView()).showUnknownError();
                    }
                } else {
                    Objects.requireNonNull(statusPresenter.getView()).showUnknownError();
                }
            }
        }
    }

    /**
     * Only a RESULT_OK for AUTHORIZE_REQUEST_CODE continues to payment; a cancelled credential
     * screen closes without any message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == AUTHORIZE_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                settingsActivity.showShortSuccessToast(rootView.getContext().getString(R.string.pin_verify_success));
                submitPayment();
            }
        }
    }

    /**
     * upgrade_cost takes precedence over contribute_post. With neither argument, upgradeCost stays
     * null and isContribute stays false, so onCreateView backs out of the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before any view or callback runs, because all of them go through
        // settingsActivity.
        settingsActivity = (SettingsActivity) getActivity();

        if (getArguments() != null && getArguments().getString("upgrade_cost") != null) {
            upgradeCost = getArguments().getString("upgrade_cost");
            planTitle = getArguments().getString("plan_name");
            currency = getArguments().getString("currency_kyc");
            isWalletPay = getArguments().getBoolean("wallet_pay");
        } else if (getArguments() != null && getArguments().getParcelable("contribute_post") != null) {
            isContribute = true;
            contributePost = getArguments().getParcelable("contribute_post");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_wallet_pay, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // UserRepository supplies the stored user's currency, location and profile image.
        locationHelper = new UserRepository(rootView.getContext());

        // This is the default shown for a contribution; in upgrade mode the currency argument
        // replaces it below.
        textCurrency.setText(locationHelper.getUser().primaryCurrency);


        if (isContribute && contributePost != null) {

            // The amount is made editable only for contributions; upgrade mode leaves the field's
            // enabled state as the layout sets it.
            textAmount.setEnabled(true);
            txtButtonText.setText(getString(R.string.contribute));
            textPayTitle.setText(getString(R.string.contribute_to));

            // With no channel slug, the post is shown as the user's, with the user's picture and
            // name; otherwise the channel's image and name are used.
            if (contributePost.channelSlug == null) {
                // An empty or missing image name falls back to a generated avatar from the display
                // name; Picasso also falls back to R.drawable.avatar if loading fails.
                if (contributePost.userImage != null && contributePost.userImage.length() > 0) {
                    Picasso.get()
                            .load("https://media.example/profile_pictures/thumbnail/".concat(contributePost.userImage))
                            .error(R.drawable.avatar)
                            .into(imgProfile);
                } else {
                    imgProfile.setImageDrawable(AvatarHelper.createAvatar(contributePost.userName));
                }
                planName.setText(contributePost.userName);
            } else {
                if (contributePost.channelImage != null && contributePost.channelImage.length() > 0) {
                    Picasso.get()
                            .load("https://media.example/channel_images/".concat(contributePost.channelImage))
                            .error(R.drawable.avatar)
                            .into(imgProfile);
                } else {
                    imgProfile.setImageDrawable(AvatarHelper.createAvatar(contributePost.channelName));
                }
                planName.setText(contributePost.channelName);
            }

        } else {
            // An empty or null upgradeCost leaves the screen at once, but the inflated rootView is
            // still returned.
            if (upgradeCost != null && upgradeCost.length() > 0) {
                planName.setText(planTitle);
                textAmount.setText(upgradeCost);
                textCurrency.setText(currency);
                txtButtonText.setText(getString(R.string.upgrade_account));

                if (isWalletPay) {
                    settingsActivity.showShortSuccessToast(getString(R.string.amount_deduction));
                }

                // Shows the current user's picture; the fallback avatar is built from planTitle
                // rather than the user's name.
                if (locationHelper.getUser().profileImage != null && locationHelper.getUser().profileImage.length() > 0) {
                    Picasso.get()
                            .load("https://media.example/profile_pictures/thumbnail/".concat(locationHelper.getUser().profileImage))
                            .error(R.drawable.avatar)
                            .into(imgProfile);
                } else {
                    imgProfile.setImageDrawable(AvatarHelper.createAvatar(planTitle));
                }
            } else {
                Objects.requireNonNull(getActivity()).onBackPressed();
            }
        }

        return rootView;
    }

    /**
     * Calling unbind a second time throws IllegalStateException, because the binding clears its
     * target on the first call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reads rootView, so this throws NullPointerException if it runs before onCreateView has set
     * it. The presenter is created lazily with the application context and kept in a static field,
     * so later calls return the existing instance.
     */
    @Override
    public Presenter createPresenter() {
        Context context = rootView.getContext().getApplicationContext();
        if (StatusPresenterImpl.instance == null) {
            StatusPresenterImpl.instance = new StatusPresenterImpl(context);
        }
        return StatusPresenterImpl.instance;
    }

}
