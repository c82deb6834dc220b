/*
 * Runs the one-time-code screen. onCreateView reads the arguments bundle into the flow flags
 * (isInitialFlow, isEmailFlow, isRalravoFlow) and into the number, email and country code.
 * onViewCreated then starts SMS auto-retrieval and the resend countdown. A code completed in the
 * OtpTextView, read from an SMS, or submitted with the verify button goes through setBtnVerify,
 * which builds a JSON body for the current flow and either hands it to OtpFragmentPresenter or
 * enqueues a MediaApi call directly. Results come back through the OtpView methods, which move on
 * to password change, the Ralravo screen, one-touch signup or login, while the back button and the
 * back icon both lead to showExitDialog.
 */
package com.dralelix.wakanda.ui.security.otp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvotra.utils.LogMessage;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.ui.security.onetouch.OneTouchSignUpFragment;
import com.dralelix.wakanda.ui.security.password_change.ChangePasswordFragment;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.data.api.GenericResponse;
import app.auth.UserDetails;
import app.contest.TokenResponse;
import app.auth.otp.OtpCallbackFactory;
import app.auth.otp.OtpFragmentPresenter;
import app.auth.otp.OtpResendTimer;
import app.auth.otp.OtpSendCallback;
import app.auth.otp.OtpVerifyCallback;
import app.auth.otp.OtpView;
import app.network.api2.MediaApi;
import app.core.common.util.sms.SmsBroadcastReceiver;
import app.core.common.util.sms.SmsFailureListener;
import app.core.common.util.sms.SmsRetrieverHelper;
import app.core.common.util.sms.SmsSuccessListener;
import com.google.gson.JsonObject;
import app.helpers.DaoFactory;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.Objects;

import retrofit2.Call;

/**
 * OTP entry screen hosted by SecurityActivity. The arguments bundle selects one of several flows:
 * password reset by number or email, Ralravo login, number edit or change, or signup. The flow
 * decides which endpoint setBtnVerify calls and what the result callbacks do next.
 */
public class VerifyOtpFragment extends MvpFragment implements OtpView {

    /**
     * Set only in showOtpVerified, to pass the fragment's context to UserRepository.
     */
    public WeakReference<Context> contextRef;

    public final String TAG = VerifyOtpFragment.class.getSimpleName();

    @BindView(R.id.btn_verify)
    public ConstraintLayout btnVerify;
    @BindView(R.id.otp_view)
    public OtpTextView otpView;
    @BindView(R.id.txt_timer)
    public CustomFontTextView txtTimer;
    @BindView(R.id.ll_resend)
    public CustomFontTextView llResend;
    /**
     * Shows the entry prompt followed by the number or email the code was sent to.
     */
    @BindView(R.id.txt_verify)
    public CustomFontTextView show_number;
    /**
     * Title text, switched to the email wording only in the email reset flow.
     */
    @BindView(R.id.ll_verify_number)
    public CustomFontTextView verifyTit;
    /**
     * Link to EditNumberFragment, hidden in both reset flows and in the Ralravo flow.
     */
    @BindView(R.id.ll_number_incorrect)
    public CustomFontTextView numberIncorrect;
    @BindView(R.id.img_back)
    public ImageView imgBack;
    /**
     * Holds the running OtpResendTimer so that a resend click or onDestroyView can cancel it; null
     * when no timer is running.
     */
    public CountDownTimer resendTimer;
    public View rootView;
    /**
     * Number the code was sent to, shown after a "+" and sent as a JSON number in requests; it
     * stays 0 if no branch of onCreateView sets it.
     */
    public long mobileNumber;
    public String email, countryCode;
    /**
     * Counts resend-link clicks in VerifyOtpFragment_ViewBinding; the third click shows the
     * contact-support message instead of requesting a code.
     */
    public int resendCount = 0;
    /**
     * True only for the reset-by-number and reset-by-email flows, which verify through
     * presenter.verifyOtp and continue in showOtpSent.
     */
    public boolean isInitialFlow = false;
    public SecurityActivity securityActivity;
    public OnBackPressedCallback backPressCallback;
    public Context context;
    /**
     * Read only when isInitialFlow is true; it picks email over mobile as the key of both the
     * verify and the resend requests.
     */
    public boolean isEmailFlow;
    public UserRepository sessionClient;
    /**
     * Ralravo login flow: verify answers arrive in showOtpVerified, and showVerifyError does
     * nothing while this is set.
     */
    public boolean isRalravoFlow = false;
    /**
     * User passed in the arguments; in the signup branches its mobileNumber is the number that
     * gets verified.
     */
    public UserDetails userBundle;

    /**
     * Created for each view in onCreateView and released in onDestroyView; startSmsRetriever fills
     * in its filter, receiver and callback.
     */
    public SmsRetrieverHelper smsReceiver;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for showExitDialog, which builds its Dialog from this context.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken before super.onCreate; the cast requires the host to be SecurityActivity, because
        // every snackbar, toast and navigation call goes through it.
        securityActivity = (SecurityActivity) this.getActivity();
        super.onCreate(savedInstanceState);
        // Add a callback that listens backPress event.
        backPressCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                VerifyOtpFragment.this.showExitDialog();
            }
        };
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is dropped when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_verify_otp, container, false);
        // Wires the bound fields and the click handlers of VerifyOtpFragment_ViewBinding, so it
        // must run before any view field below is used.
        ButterKnife.bind(this, rootView);
        smsReceiver = new SmsRetrieverHelper(context);
        // Branches are tested in order and the first key found wins, so a bundle holding both
        // RESET_OTP_NUMBER and ralravo_otp is treated as a number reset. With no arguments no flag
        // is set, and setBtnVerify takes its signup path with mobileNumber 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // bundle.get only checks that the key is present; getLong then returns 0 if the value
            // stored under it is not a long.
            if (bundle.get(AppConstants.RESET_OTP_NUMBER) != null) {
                isInitialFlow = true;
                isEmailFlow = false;
                int verifyCode = bundle.getInt(AppConstants.OTP_KEY, 0);
                countryCode = bundle.getString("country_code");
                mobileNumber = bundle.getLong(AppConstants.RESET_OTP_NUMBER);
                // For example, the number 15551234567 is shown as the prompt text followed by "
                // +15551234567".
                show_number.setText(getString(R.string.enter_verify_code) + " +" + mobileNumber);
            } else if (bundle.get(AppConstants.RESET_OTP_EMAIL) != null) {
                isInitialFlow = true;
                isEmailFlow = true;
                int verifyCode = bundle.getInt(AppConstants.OTP_KEY, 0);
                email = bundle.getString(AppConstants.RESET_OTP_EMAIL);
                show_number.setText(getString(R.string.enter_verify_code) + " " + email);
                verifyTit.setText(getString(R.string.verify_email));
            } else if (bundle.getString("ralravo_otp") != null) {
                isInitialFlow = false;
                isRalravoFlow = true;
                isEmailFlow = false;
                numberIncorrect.setVisibility(View.GONE);
                // In the Ralravo flow the country code arrives as a long and is kept as a
                // string; a missing value becomes "0".
                countryCode = String.valueOf(bundle.getLong("country_code", 0L));
                userBundle = bundle.getParcelable("com.dralelix.wakandauser_bundle");
                mobileNumber = bundle.getLong(AppConstants.MOBILE_KEY);
                show_number.setText(getString(R.string.enter_verify_code) + " +" + mobileNumber);
            }else if (bundle.getString("from_edit") != null) {
                isInitialFlow = false;
                countryCode = bundle.getString("country_code");
                mobileNumber = Long.parseLong(Objects.requireNonNull(bundle.getString(AppConstants.MOBILE_KEY)));
                show_number.setText(getString(R.string.enter_verify_code) + " +" + mobileNumber);
            } else if (bundle.getString("from_change") != null) {
                isInitialFlow = false;
                countryCode = bundle.getString("country_code");
                mobileNumber = Long.parseLong(Objects.requireNonNull(bundle.getString(AppConstants.MOBILE_KEY)));
                show_number.setText(getString(R.string.enter_verify_code) + " +" + mobileNumber);
            } else if (bundle.getString(AppConstants.OTP_BUNDLE) != null) {
                isInitialFlow = false;
                userBundle = bundle.getParcelable("com.dralelix.wakandauser_bundle");
                String verifyCode = bundle.getString(AppConstants.OTP_KEY);
                countryCode = bundle.getString("country_code");
                mobileNumber = userBundle.mobileNumber;
                show_number.setText(getString(R.string.enter_verify_code) + " +" + mobileNumber);
            } else {
                isInitialFlow = false;
                userBundle = bundle.getParcelable("com.dralelix.wakandauser_bundle");
                String verifyCode = bundle.getString(AppConstants.OTP_KEY);
                countryCode = bundle.getString("country_code");
                mobileNumber = userBundle.mobileNumber;
                show_number.setText(getString(R.string.enter_verify_code) + " +" + mobileNumber);
            }
        }

        // Clears the boxes so that every new view starts with an empty code.
        otpView.setOTP("");

        return rootView;
    }

    @Override
    public Presenter createPresenter() {
        // One presenter is shared through OtpFragmentPresenter.instance across fragment instances
        // and is created only on first use.
        if (OtpFragmentPresenter.instance == null) {
            OtpFragmentPresenter.instance = new OtpFragmentPresenter();
        }
        return OtpFragmentPresenter.instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases SMS listening and cancels the countdown before the view goes away; the timer is
        // set to null so that a later cancel is skipped.
        smsReceiver.release();
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        otpView.requestFocusOTP();
        // The reset flows hide "number incorrect" here; the Ralravo branch already hid it in
        // onCreateView.
        if (isInitialFlow)
            numberIncorrect.setVisibility(View.GONE);

        otpView.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {
                // fired when user types something in the Box
            }

            @Override
            public void onOTPComplete(String otp) {
                // Filling the last box submits at once, so the user does not have to tap verify.
                otpView.setOTP(otp);
                setBtnVerify();
                // fired when user has entered the OTP fully.
            }
        });

        // Both run on every view creation, so coming back to this fragment from the back stack
        // restarts SMS listening and the 60-second countdown.
        startSmsRetriever();
        startResendTimer();

    }

    /**
     * Shows the countdown to the resend link (OtpResendTimer) in txt_timer and hides the link until
     * it ends; run when the screen opens with a code sent and after each resend.
     */
    public void startResendTimer() {
        txtTimer.setVisibility(View.VISIBLE);
        llResend.setVisibility(View.GONE);
        // 60000 ms in total with a 1000 ms tick interval, that is, 60 one-second steps; the
        // started timer is kept so it can be cancelled.
        resendTimer = new OtpResendTimer(this, 60000L, 1000L).start();
    }

    /**
     * Only onOTPDetected acts: the parsed code replaces whatever was typed and is submitted at
     * once through setBtnVerify. Retrieval errors and timeouts are ignored, so manual entry
     * remains the fallback.
     */
    public final void startSmsRetriever() {
        SmsRetrieverHelper.SmsRetrieverCallback callback = new SmsRetrieverHelper.SmsRetrieverCallback() {
            @Override
            public void onOTPDetected(String message) {
                String verifyCode = MessageParser.retrieveOTP(message);
                otpView.setOTP(verifyCode);
                setBtnVerify();
            }

            @Override
            public void onOTPRetrieveError(String errMessage) {
            }

            @Override
            public void onTimeOut() {
            }
        };
        // Listen for the Play services SMS broadcast, then start the SMS retriever
        smsReceiver.intentFilter = new IntentFilter();
        smsReceiver.intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        smsReceiver.receiver = new SmsBroadcastReceiver(smsReceiver);
        // Registered on the Application rather than on the fragment, so it stays registered until
        // onDestroyView calls smsReceiver.release().
        smsReceiver.activity.getApplication().registerReceiver(smsReceiver.receiver, smsReceiver.intentFilter);
        smsReceiver.callback = callback;
        Task<Void> task = SmsRetriever.getClient(smsReceiver.context).startSmsRetriever();
        // The helper's success and failure listeners are given the same callback as the receiver.
        task.addOnSuccessListener(new SmsSuccessListener(smsReceiver, callback));
        task.addOnFailureListener(new SmsFailureListener(smsReceiver, callback));
    }

    /**
     * Also reached from the binding's click listener, from a completed code and from SMS
     * detection.
     */
    @OnClick(R.id.btn_verify)
    public void setBtnVerify() {
        // The network is checked before the empty-code test, so with no connection the
        // connection-failure snackbar appears even when the boxes are empty.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            if (otpView.getOTP().isEmpty()) {
                securityActivity.showErrorSnackbar(rootView, getString(R.string.otp_missing));
            }else if (NetworkUtils.isNetworkConnected(getContext())) {
                // Used when no language is stored or when the encrypted store cannot be opened.
                String language = "en";
                Context prefsContext = rootView.getContext();
                SharedPreferences sharedPreferences = null;
                // Opens the encrypted preferences named ENCRYPTED_PREFS_NAME with an AES256-GCM
                // master key; on GeneralSecurityException or IOException the error is logged and
                // sharedPreferences stays null.
                try {
                    MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(prefsContext);
                    masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                    MasterKey masterKey = masterKeyBuilder.build();
                    sharedPreferences = EncryptedSharedPreferences.create(prefsContext, AppConstants.ENCRYPTED_PREFS_NAME, masterKey,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    sharedPreferences.edit().apply();
                } catch (GeneralSecurityException | IOException e) {
                    LogMessage.e(e);
                }
                // For example, a stored selected_language of "fr" gives "fr", while an empty or
                // missing value keeps "en".
                String name = sharedPreferences != null ? sharedPreferences.getString("selected_language", "") : "";
                if (name != null && !name.isEmpty() && name.length()!=0) {
                    language = name;
                }
                // There are three body shapes: the reset flows send key, value, otp and language
                // to presenter.verifyOtp; Ralravo sends type, mobile, otp and language to
                // verifyRalravoOtp; every other flow sends mobile, otp, country_code and language
                // to verifySignUpOtp.
                if (isInitialFlow) {
                    if (isEmailFlow) {
                        JsonObject params = new JsonObject();
                        params.addProperty("key", "email");
                        params.addProperty("value", email);
                        params.addProperty("otp", otpView.getOTP());
                        params.addProperty("language", language);
                        ((OtpFragmentPresenter) presenter).verifyOtp(params);
                    } else {
                        JsonObject params = new JsonObject();
                        params.addProperty("key", "mobile");
                        // mobileNumber is a long, so Gson writes it as a JSON number, not as a
                        // string.
                        params.addProperty("value", mobileNumber);
                        params.addProperty("otp", otpView.getOTP());
                        params.addProperty("language", language);
                        ((OtpFragmentPresenter) presenter).verifyOtp(params);
                    }
                } else if(isRalravoFlow){
                    JsonObject params = new JsonObject();
                    params.addProperty("type", "ralravo");
                    params.addProperty("mobile", mobileNumber);
                    params.addProperty("otp", otpView.getOTP());
                    params.addProperty("language", language);
                    OtpFragmentPresenter otpPresenter = (OtpFragmentPresenter) presenter;
                    // The request is sent only while the presenter has a view attached; otherwise
                    // the tap does nothing.
                    if (otpPresenter.isViewAttached()) {
                        otpPresenter.getView().hideLoading();
                        Call<TokenResponse> call = MediaApi.getInstance().service.verifyRalravoOtp(params);
                        OtpCallbackFactory callbackFactory = OtpCallbackFactory.getInstance();
                        // Retrofit's enqueue runs the call asynchronously and hands the result to
                        // OtpVerifyCallback, built with the shared OtpCallbackFactory and this
                        // presenter.
                        call.enqueue(new OtpVerifyCallback(callbackFactory, otpPresenter));
                    }
                } else {
                    JsonObject params = new JsonObject();
                    params.addProperty("mobile", mobileNumber);
                    params.addProperty("otp", otpView.getOTP());
                    // Only the signup request sends country_code; if countryCode is null, Gson
                    // stores a JSON null.
                    params.addProperty("country_code", countryCode);
                    params.addProperty("language", language);
                    OtpFragmentPresenter otpPresenter = (OtpFragmentPresenter) presenter;
                    if (otpPresenter.isViewAttached()) {
                        otpPresenter.getView().hideLoading();
                        Call<GenericResponse> call = MediaApi.getInstance().service.verifySignUpOtp(params);
                        OtpCallbackFactory callbackFactory = OtpCallbackFactory.getInstance();
                        // The GenericResponse answer goes to OtpSendCallback with the same
                        // presenter.
                        call.enqueue(new OtpSendCallback(callbackFactory, otpPresenter));
                    }
                }
            }else {
                securityActivity.showError();
            }
        }else {
            securityActivity.showErrorSnackbar(rootView, getString(R.string.connection_failure));
        }
    }

    /**
     * OtpView Interface
     */

    @Override
    public void showOtpSent(GenericResponse response) {
        // Handles the reset flows' verify answer. On success it opens ChangePasswordFragment with
        // the address, the entered code and is_noToken, and the email flow also adds is_email; an
        // unsuccessful response shows nothing here.
        if (response.success) {
            if (isEmailFlow) {
                securityActivity.showInfoSnackbar(getView(), response.responseMessage);
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.RESET_OTP_EMAIL, email);
                bundle.putString(AppConstants.OTP_KEY, otpView.getOTP());
                bundle.putBoolean("is_noToken", true);
                bundle.putBoolean("is_email", true);
                securityActivity.addFragment(new ChangePasswordFragment(), false, bundle);
            } else {
                securityActivity.showInfoSnackbar(getView(), response.responseMessage);
                Bundle bundle = new Bundle();
                bundle.putLong(AppConstants.RESET_OTP_NUMBER, mobileNumber);
                bundle.putString(AppConstants.OTP_KEY, otpView.getOTP());
                bundle.putBoolean("is_noToken", true);
                securityActivity.addFragment(new ChangePasswordFragment(), false, bundle);
            }

        }
    }

    @Override
    public void showOtpVerified(TokenResponse response) {
        // A null token leaves the user on this screen with no message.
        if (response.responseBody.token == null) {

        } else {
            // Saves the token into the user record, then opens RalravoActivity with the token
            // and the vote-only marker, and finishes this activity.
            contextRef = new WeakReference<Context>(getContext());
            sessionClient = new UserRepository(contextRef.get());
            LocationInfo locationInfo = sessionClient.getUser();
            // With no stored user a new record is inserted; otherwise only accessToken is replaced
            // in the existing record.
            boolean isNew = locationInfo == null;
            if (isNew) {
                // The stored user always has uid 1 (UserRepository reads that row).
                locationInfo = new LocationInfo();
                locationInfo.uid = 1;
            }
            locationInfo.accessToken = response.responseBody.token;
            if (isNew) sessionClient.insertUser(locationInfo);
            else sessionClient.updateUser(locationInfo);
            Bundle bundle = new Bundle();
            bundle.putString("token", response.responseBody.token);
            bundle.putString(AppConstants.VOTE_ONLY_KEY, AppConstants.VOTE_ONLY_KEY);
            startActivity(new Intent(getActivity(), RalravoActivity.class).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            getActivity().finish();
        }
    }

    /**
     * Ends the signup flow. It shows the server message as a success toast, then opens one-touch
     * signup when that is available, or otherwise returns to login. In the Ralravo flow it does
     * nothing.
     */
    @Override
    public void showVerifyError(String message) {
        if(!isRalravoFlow){
        securityActivity.showShortSuccessToast(message);
            Bundle bundle = new Bundle();
            bundle.putBoolean(AppConstants.FROM_SIGNUP, true);
        // isOneTouchAvailable, checked with the view's context, picks between one-touch setup and
        // returning to login; FROM_SIGNUP goes along in the bundle.
        if (NetworkUtils.isOneTouchAvailable(rootView.getContext())) {
            securityActivity.addFragment(new OneTouchSignUpFragment(), false, bundle);
        } else {
            securityActivity.showLongSuccessToast(rootView.getContext().getString(R.string.register_success));
            securityActivity.launchActivity(rootView.getContext(), LoginActivity.class, null, null, true);
        }
        }
    }

    @Override
    public void showOtpResendError(String msg) {
        // Uses getView(), which is null once the view is destroyed, whereas the other handlers use
        // rootView.
        securityActivity.showErrorSnackbar(getView(), msg);
    }

    @Override
    public void showOtpMessage(String s){
        securityActivity.showErrorSnackbar(rootView, s);
    }

    @Override
    public void showOtpError(String s){
        securityActivity.showErrorSnackbar(rootView, s);
    }

    @Override
    public void showOtpFailure(String s){
        securityActivity.showInfoSnackbar(rootView, s);
        // The resend's answer: a new code is on its way.
        startResendTimer();
    }

    @Override
    public void showError() {
        securityActivity.showErrorSnackbar(rootView, getString(R.string.connection_failure));
    }

    @Override
    public void showRetry() {
        securityActivity.showErrorSnackbar(rootView, getString(R.string.server_error_msg));
    }

    // As the app's presenters call them: hideLoading before a request, showLoading on its answer.
    @Override
    public void showLoading() {
        securityActivity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        securityActivity.showLoadingDialog(securityActivity);
    }

    /**
     * Asks before leaving. Yes removes backPressCallback first, so the following onBackPressed
     * goes to the activity's own back handling instead of reopening this dialog; No only closes
     * the dialog.
     */
    public final void showExitDialog() {

        Dialog hideAndDeleteDialog = new Dialog(context);
        // The dialog window and its message view come from DaoFactory helpers; the yes and no
        // buttons are then looked up on the dialog itself.
        Window dialogWindow = DaoFactory.setDialogLayout(hideAndDeleteDialog, 1, false, R.layout.delete_post_dialog);

        TextView hidePos = (TextView) DaoFactory.findDialogView(dialogWindow, 0, hideAndDeleteDialog, R.id.ll_hide_post);
        hidePos.setText(getString(R.string.exit_sign_up_confirmation));

        TextView confirm = hideAndDeleteDialog.findViewById(R.id.ll_confirm);
        confirm.setText(getString(R.string.action_yes));

        TextView cancel = hideAndDeleteDialog.findViewById(R.id.ll_Cancel);
        cancel.setText(getString(R.string.action_no));

        Dialog finalHideAndDeleteDialog = hideAndDeleteDialog;
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backPressCallback != null) {
                    backPressCallback.remove();
                }
                getActivity().onBackPressed();
                // Closed after the back press has been passed on.
                finalHideAndDeleteDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalHideAndDeleteDialog.dismiss();
            }
        });

        hideAndDeleteDialog.show();
    }

}
