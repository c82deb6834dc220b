/*
 * Collects an amount to pay, shows who will receive it, and sends the payment request once the
 * user is verified. onCreate reads the arguments to pick one of three modes: paying a synced
 * contact, contributing to a post, or loading the user's own wallet. onCreateView then fills the
 * header for whichever mode applies. Tapping the start view runs setProceedButton, which checks
 * the amount and then either submits a wallet load at once or asks for fingerprint or
 * device-credential confirmation, after which onSuccess or onActivityResult calls sendPayment for
 * a post or submitPayment otherwise. Both build a JSON body from the amount and the stored user's
 * location and enqueue a call whose callback is built with the shared RatePresenter, while the
 * RateView methods here show loading, errors and results.
 */
package com.dralelix.wakanda.ui.home.wallet.enter_money;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.my_wallet.load_wallet.LoadWalletConfirmFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.GenericResponse;
import app.feed.model.MyAllPost;
import app.trust.TrustReferenceResponse;
import app.trust.TrustResponseBody;
import app.core.main.network.client.ApiClient;
import app.wallet.ui.SuccessFragment;
import app.wallet.currency.rate.RateCallback;
import app.wallet.currency.rate.RateDataCallback;
import app.wallet.currency.rate.RateApi;
import app.wallet.currency.rate.RatePresenter;
import app.wallet.currency.rate.RateView;
import app.wallet.currency.rate.RateFallbackCallback;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog;
import app.contacts.sync.AvatarHelper;
import app.util.NetworkUtils;
import com.google.gson.JsonObject;
import app.ui.chart.UserRepository;
import app.ui.chart.model.SyncedContact;
import app.ui.chart.model.LocationInfo;
import retrofit2.Call;

import java.util.Objects;

public class EnterMoneyFragment extends MvpFragment implements RateView, BiometricListener {
  public static String TAG = EnterMoneyFragment.class.getSimpleName();
  /**
   * Request code for the device-credential screen; onActivityResult matches on it to resume the
   * payment once the user has confirmed.
   */
  public static int AUTH_REQUEST_CODE = 241;
  @BindView(R.id.circleImageView) public CircleImageView imageContact;
  @BindView(R.id.txt_contact_name) public CustomFontTextView txtContactName;
  @BindView(R.id.txt_currency) public CustomFontTextView txtCurrency;
  @BindView(R.id.txt_amount) public CustomFontEditText etAmount;
  @BindView(R.id.startBtn) public ConstraintLayout startPay;
  @BindView(R.id.customFontTextView7) public CustomFontTextView textSendMoney;
  public FingerprintDialog.FingerprintDialogBuilder fingerprintPrompt;
  public Unbinder unbinder;
  public SyncedContact contact;
  public MyAllPost post;
  public boolean isPost = false;
  public View rootView;
  public Context context;
  public HomeActivity activity;
  public UserRepository sessionHelper;
  /**
   * Sent as payment_method_nonce by submitPayment; no code in this class changes it from the empty
   * string.
   */
  public String paymentNonce = "";
  /**
   * Only compared in onActivityResult, where an OK result with this code takes no further action.
   */
  public int lockRequestCode = 901;
  public boolean isLoadMoney = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = (HomeActivity) getActivity();
    // Keys are tested in order, so a contact wins over a post and a post wins over the load flag;
    // with none present all mode fields keep their defaults: no contact, no post, not loading.
    if (getArguments() != null) {
      if (getArguments().getParcelable("com.dralelix.wakanda.ui.home.wallet.pay_money")
          != null) {
        contact = getArguments().getParcelable("com.dralelix.wakanda.ui.home.wallet.pay_money");
        isPost = false;
        isLoadMoney = false;
      } else if (getArguments().getParcelable("com.dralelix.wakanda.ui.home.today_post")
          != null) {
        post = getArguments().getParcelable("com.dralelix.wakanda.ui.home.today_post");
        isPost = true;
        isLoadMoney = false;
      } else if (getArguments().getBoolean("is_loadMoney", false)) {
        isLoadMoney = getArguments().getBoolean("is_loadMoney", false);
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_enter_money, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    context = rootView.getContext();
    // The header is filled from the contact, then the post, then the signed-in user in load mode;
    // if no mode was set, name and picture stay as the layout defines them.
    if (contact != null && !isPost) {
      txtContactName.setText(contact.firstName + " " + contact.lastName);
      // A null or empty image name falls back to an avatar generated from the first name; Picasso
      // also shows the avatar drawable as placeholder and on error.
      if (contact.profileImage != null && contact.profileImage.length() > 0) {
        final Picasso picasso = Picasso.get();
        picasso.load("https://cdn.example/profile_pictures/thumbnail/" + contact.profileImage)
            .placeholder(R.drawable.avatar)
            .error(R.drawable.avatar)
            .into(imageContact);
      } else {
        imageContact.setImageDrawable(AvatarHelper.createAvatar(contact.firstName));
      }
    } else {
      if (post != null && isPost) {
        // A user image takes priority over a channel image; if both are null the URL stays empty
        // and the check further down falls back to a generated avatar.
        String profileImageUrl = "";
        if (post.userImage != null) {
          profileImageUrl = "https://cdn.example/profile_pictures/thumbnail/" + post.userImage;
        } else if (post.channelImage != null) {
          profileImageUrl = "https://cdn.example/channel_images/" + post.channelImage;
        }
        String username = post.userName;
        // When the post has no user name the channel name is shown instead, and it also seeds the
        // generated avatar.
        if (username == null) {
          username = post.channelName;
        }
        txtContactName.setText(username);
        if (profileImageUrl.length() > 0) {
          Picasso.get()
              .load(profileImageUrl)
              .placeholder(R.drawable.avatar)
              .error(R.drawable.avatar)
              .into(imageContact);
        } else {
          imageContact.setImageDrawable(AvatarHelper.createAvatar(username));
        }
      } else {
        if (isLoadMoney) {
          textSendMoney.setText(getString(R.string.load_money));
          UserRepository user = new UserRepository(activity);
          txtContactName.setText(
              user.getUser().firstName.concat(" ").concat(user.getUser().lastName));
          if (user.getUser().profileImage != null && user.getUser().profileImage.length() > 0) {
            final Picasso picasso = Picasso.get();
            picasso.load("https://cdn.example/profile_pictures/thumbnail/" + user.getUser().profileImage)
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .into(imageContact);
          } else {
            imageContact.setImageDrawable(AvatarHelper.createAvatar(user.getUser().firstName));
          }
        }
      }
    }

    // The currency label always shows the signed-in user's primary currency, whatever the mode.
    sessionHelper = new UserRepository(rootView.getContext());
    txtCurrency.setText(sessionHelper.getUser().primaryCurrency);
    etAmount.requestFocus();
    return rootView;
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Sets the bound view fields back to null and removes the click listeners set up by the
    // binding class.
    unbinder.unbind();
    activity.hideKeyboard();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override public void showLoading() {
    activity.showLoadingDialog(activity);
  }

  @Override public void showRatesUnavailable() {
    activity.showError();
  }

  @Override public void showRateServerError(String message) {
    activity.showShortErrorToast(message);
  }

  @Override public void showNetworkFailure() {
    activity.showError();
  }

  /**
   * The message text is ignored; the success screen is opened instead.
   */
  @Override public void showMessage(String messages) {
    activity.openFragment(new SuccessFragment());
  }

  /**
   * Shows the text as a success toast, then leaves the screen the same way the back button does.
   */
  @Override public void showRates(String messages) {
    activity.showShortSuccessToast(messages);
    setButtonBack();
  }

  /**
   * The reference from the response body and the entered amount are passed on under
   * "load_wallet_response" and "amount_to_load" to LoadWalletConfirmFragment, shown in
   * frame_container.
   */
  @Override public void showRateData(TrustReferenceResponse body) {
    body.responseBody.toString();
    TrustResponseBody reference = body.responseBody;
    Objects.requireNonNull(etAmount.getText()).toString();
    txtCurrency.getText().toString();
    LoadWalletConfirmFragment loadWalletConfirmFragment = new LoadWalletConfirmFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("load_wallet_response", reference);
    bundle.putString("amount_to_load", Objects.requireNonNull(etAmount.getText()).toString());
    activity.showFragment(loadWalletConfirmFragment, bundle, R.id.frame_container, true);
  }

  /**
   * The token argument is not used; HomeActivity handles the expired session.
   */
  @Override public void showSessionExpired(String authToken) {
    activity.handleAuthError(activity);
  }

  @Override public void showRateFailure(String message) {
    activity.showErrorSnackbar(rootView, message);
  }

  /**
   * With isLoad true, a separate body holding currency, amount and location goes to loadWallet
   * with a RateDataCallback. With isLoad false, a body holding amount, location, nonce and the
   * contact's slug goes to sendMoney with a RateFallbackCallback.
   */
  public final void submitPayment(final boolean isLoad) {
    JsonObject params = new JsonObject();
    UserRepository sessionHelper = new UserRepository(rootView.getContext());
    // The stored user supplies the latitude, longitude and country code sent with the request.
    LocationInfo location = sessionHelper.getUser();
    params.addProperty(
        "amount", Objects.requireNonNull(etAmount.getText()).toString());
    params.addProperty("latitude", location.latitude);
    params.addProperty("longitude", location.longitude);
    params.addProperty("country_code", location.countryCode);
    params.addProperty("payment_method_nonce", paymentNonce);
    // The slug is added only for a transfer that has a contact; without a contact the body has no
    // slug.
    if (!isLoad) {
      if (contact != null) {
        params.addProperty("slug", contact.userSlug);
      }
    }

    params.toString();

    if (isLoad) {
      UserRepository userRepository = new UserRepository(rootView.getContext());
      JsonObject paymentRequestMap = new JsonObject();
      paymentRequestMap.addProperty("currency",
          userRepository.getUser().primaryCurrency);
      paymentRequestMap.addProperty("amount",
          Objects.requireNonNull(etAmount.getText()).toString());
      paymentRequestMap.addProperty("latitude",
          userRepository.getUser().latitude);
      paymentRequestMap.addProperty("longitude",
          userRepository.getUser().longitude);
      paymentRequestMap.addProperty("country_code",
          userRepository.getUser().countryCode);

      // presenter is the shared RatePresenter.instance returned by createPresenter, which is why
      // this cast holds.
      RatePresenter ratePresenter = (RatePresenter) presenter;
      // Checks run in order: a view is attached, the network is up, the access token is non-empty.
      // With no network it shows showRatesUnavailable; with an empty token the loading dialog is
      // shown and then hidden, and nothing is sent.
      if (ratePresenter.getView() != null) {
        if (NetworkUtils.isNetworkAvailable(ratePresenter.context)) {
          ratePresenter.authToken = ratePresenter.session.getAccessToken();
          Objects.requireNonNull(ratePresenter.getView()).showLoading();
          // Requests are only sent for a signed-in user
          if (!ratePresenter.authToken.isEmpty()) {
            // The access token goes into the header with a prefix: a token "abc" becomes "Bearer
            // abc".
            String token = "Bearer ".concat(ratePresenter.authToken);
            Call<TrustReferenceResponse> call =
                ApiClient.getInstance().api.loadWallet(token, paymentRequestMap);
            call.enqueue(new RateDataCallback(RateApi.getInstance(), ratePresenter));
          } else {
            ratePresenter.getView().hideLoading();
          }
        } else {
          ratePresenter.getView().showRatesUnavailable();
        }
      }
    } else {
      RatePresenter ratePresenter = (RatePresenter) presenter;
      if (ratePresenter.getView() != null) {
        // Same checks as the load branch, except that a missing network shows showNetworkFailure
        // instead.
        if (NetworkUtils.isNetworkAvailable(ratePresenter.context)) {
          ratePresenter.authToken = ratePresenter.session.getAccessToken();
          Objects.requireNonNull(ratePresenter.getView()).showLoading();
          if (!ratePresenter.authToken.isEmpty()) {
            String token = "Bearer ".concat(ratePresenter.authToken);
            if (isLoad) {
              Call<GenericResponse> call =
                  ApiClient.getInstance().paymentApi.transferMoney(token, params);
              call.enqueue(new RateFallbackCallback(RateApi.getInstance(), ratePresenter));
            } else {
              Call<GenericResponse> call = ApiClient.getInstance().api.sendMoney(token, params);
              call.enqueue(new RateFallbackCallback(RateApi.getInstance(), ratePresenter));
            }
          } else {
            ratePresenter.getView().hideLoading();
          }
        } else {
          ratePresenter.getView().showNetworkFailure();
        }
      }
    }
  }

  /**
   * Sends a contribution to the post and does nothing when post is null. The body carries the post
   * slug, amount, contributable_type "posts", the post id and the user's location, and goes to
   * contributeToPost with a RateCallback.
   */
  public final void sendPayment() {
    if (post != null) {
      JsonObject params = new JsonObject();
      UserRepository sessionHelper = new UserRepository(rootView.getContext());
      LocationInfo location = sessionHelper.getUser();
      params.addProperty("slug", post.slug);
      params.addProperty("amount", Objects.requireNonNull(etAmount.getText()).toString());
      params.addProperty("contributable_type", "posts");
      params.addProperty("contributable_id", post.id);
      params.addProperty("latitude", location.latitude);
      params.addProperty("longitude", location.longitude);
      params.addProperty("country_code", location.countryCode);
      params.toString();
      RatePresenter ratePresenter = (RatePresenter) presenter;
      if (ratePresenter.getView() != null) {
        if (NetworkUtils.isNetworkAvailable(ratePresenter.context)) {
          ratePresenter.authToken = ratePresenter.session.getAccessToken();
          Objects.requireNonNull(ratePresenter.getView()).showLoading();
          if (!ratePresenter.authToken.isEmpty()) {
            String token = "Bearer ".concat(ratePresenter.authToken);
            Call<GenericResponse> call =
                ApiClient.getInstance().api.contributeToPost(token, params);
            call.enqueue(new RateCallback(RateApi.getInstance(), ratePresenter));
          } else {
            ratePresenter.getView().hideLoading();
          }
        } else {
          ratePresenter.getView().showNetworkFailure();
        }
      }
    }
  }

  /**
   * The presenter is held in a static shared instance. It is built with the application context
   * and reused by later fragments.
   */
  @Override public Presenter createPresenter() {
    if (RatePresenter.instance == null) {
      RatePresenter.instance = new RatePresenter(context.getApplicationContext());
    }
    return RatePresenter.instance;
  }

  /**
   * The raw error string from the biometric prompt is shown as a toast; message is built but not
   * shown.
   */
  @Override public void onError(int errorCode, CharSequence errString) {
    final String message = "onAuthenticationError: " + errString;
    activity.showShortErrorToast(String.valueOf(errString));
  }

  @Override public void onHelp(int helpCode, CharSequence helpString) {
    final String message = "onAuthenticationHelp: " + helpString;
  }

  @Override public void onCancelClicked() {
  }

  @Override public void onRetry() {
  }

  @Override public void showErrorDetail(String message) {
    activity.showShortErrorToast(message);
  }

  @Override public void onLockout() {
  }

  @Override public void onCancel() {
    activity.showShortErrorToast(getString(R.string.error));
  }

  @Override public void onFailed() {
    activity.showShortErrorToast(getString(R.string.authentication_failed));
  }

  /**
   * Fingerprint success routes the same way as a confirmed device credential in onActivityResult:
   * a post goes through sendPayment, anything else through submitPayment with the current load
   * flag.
   */
  @Override public void onSuccess() {
    if (post != null) {
      sendPayment();
    } else {
      submitPayment(isLoadMoney);
    }
  }

  @Override public void showSuccessMessage(String message) {
    activity.openFragment(new SuccessFragment());
  }

  @Override public void showError() {
    activity.showError();
  }

  @Override public void hideLoading() {
    activity.dismissLoadingDialog();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // OK with lockRequestCode does nothing, OK with AUTH_REQUEST_CODE resumes the payment, and a
    // cancel with any request code shows payment_cancelled; other result codes are ignored.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == lockRequestCode) {
        // the lock screen result needs no further handling
      } else if (requestCode == AUTH_REQUEST_CODE) {
        String message = rootView.getContext().getString(R.string.pin_verify_success);
        activity.showShortSuccessToast(message);
        if (post != null) {
          sendPayment();
        } else {
          submitPayment(isLoadMoney);
        }
      }
    } else if (resultCode == Activity.RESULT_CANCELED) {
      activity.showShortErrorToast(getString(R.string.payment_cancelled));
    }
  }

  /**
   * Click handler for the start view, which validates the amount and starts the matching payment
   * flow.
   */
  public void setProceedButton() {
    UserRepository userRepository = new UserRepository(rootView.getContext());

    // An empty or blank entry, or a lone ".", is rejected before parsing, since Double.parseDouble
    // would throw on them.
    if (etAmount.getText() == null || etAmount.getText().toString().trim().equals("") || etAmount
        .getText()
        .toString()
        .equals(".")) {
      activity.showShortErrorToast(
          getString(R.string.enter_minimum_amount) + " " + userRepository.getUser().primaryCurrency);
    } else {
      // Amounts below one are rejected: "0.5" parses to 0.5 and shows the minimum-amount toast,
      // while "1" passes.
      if (Double.parseDouble(etAmount.getText().toString()) < 1) {
        activity.showShortErrorToast(
            getString(R.string.enter_minimum_amount) + userRepository.getUser().primaryCurrency);
      } else {
        etAmount.getText().toString().trim();

        // Load mode submits straight away without a fingerprint or device-credential check.
        if (isLoadMoney) {
          submitPayment(true);
          return;
        } else {
          final KeyguardManager keyguardManager =
              (KeyguardManager) Objects.requireNonNull(getActivity())
                  .getSystemService(Context.KEYGUARD_SERVICE);
          // Prefer fingerprint, fall back to the device lock screen
          if (NetworkUtils.isFingerprintAvailable(rootView.getContext())) {
            fingerprintPrompt = new FingerprintDialog.FingerprintDialogBuilder(rootView.getContext());

            fingerprintPrompt.title = rootView.getContext().getString(R.string.app_name);
            fingerprintPrompt.subtitle = "";
            fingerprintPrompt.description =
                rootView.getContext().getString(R.string.place_finger_on_sensor);
            fingerprintPrompt.negativeButtonText =
                rootView.getContext().getString(R.string.txt_cancel);
            FingerprintDialog fingerprintDialog = new FingerprintDialog(fingerprintPrompt);
            // The outcome comes back through the BiometricListener methods: onSuccess sends the
            // payment, while onFailed, onCancel and onError show toasts.
            fingerprintDialog.authenticate(EnterMoneyFragment.this);
          } else {
            // The device-credential screen is only offered when the keyguard is secure; otherwise
            // a no_security_done toast is shown and nothing is sent.
            if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
              String description = rootView.getContext().getString(R.string.auth_required);
              int title = R.string.authorize_payment;
              Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(
                  rootView.getContext().getString(title), description);
              startActivityForResult(intent, AUTH_REQUEST_CODE);
            } else {
              activity.showLongErrorToast(
                  rootView.getContext().getString(R.string.no_security_done));
            }
          }
        }
      }
    }
  }

  /**
   * Bound to the back image by the binding class and also called after showRates.
   */
  public void setButtonBack() {
    Objects.requireNonNull(getActivity()).onBackPressed();
  }
}
