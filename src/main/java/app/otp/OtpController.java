/*
 * Drives phone verification for the OTP screen through two server requests with a Firebase phone
 * check between them. requestOtp posts the number to the server, and the reply passes through
 * onApiResponse and handleOtpResponse into handleOtpData. That step stores the otp and device
 * token, then either sends the profile to the chat service for mail logins or starts Firebase
 * phone verification. When Firebase signs the user in, onSignInCompleted posts the user's ID token
 * back, and a status 200 reply leads checkDeviceToken to pick the verify or the OTP entry screen.
 * requestType is the shared state that tells onApiResponse which request a reply answers.
 */
package app.otp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.misarel.otp.OtpActivity;
import com.talvotra.chat.models.Profile;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ApiService;
import com.talvotra.utils.ApiUtils;
import com.talvotra.utils.Constants;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import app.chat.IdRes;
import app.chat.ResourceIds;
import app.base.MediaMessageHelper;
import app.util2.AppUtilsKt;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Every ApiService this class creates is given this instance as its completion listener, so each
 * server reply arrives through onApiResponse.
 */
public class OtpController implements OtpCallbacks,ApiService.OnTaskCompleted {

    /* The service get otp request or verify the token service request type*/
    public RequestType requestType;
    /* Firebase instance of Firebase Authentication */
    public final FirebaseAuth auth;
    /* The OtpActivity Instance */
    public final OtpActivity activity;
    /* The Otp provider to get and verify otp */
    public final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    /* OtpAuthorised with firebase or not */
    public boolean canVerify;
    /* device token received from the server */
    public String deviceToken;

    /**
     * Set from the data object of a successful GET_OTP reply.
     */
    public String otp;
    /**
     * Filled by onCodeSent with the id Firebase returns for the code just sent.
     */
    public String verificationId;
    /* forceResendingToken helps you resend a verification code to your user */
    public PhoneAuthProvider.ForceResendingToken resendToken;
    /* The view of Otp Activity */
    public final OtpView view;

    /**
     * Instantiates a new Otp controller.
     *
     * @param context the context of the activity.
     */
    public OtpController(Activity context) {
        // Both casts apply to the same object, so the activity passed in must be an OtpActivity
        // that also implements OtpView; otherwise construction fails with ClassCastException.
        this.activity = (OtpActivity) context;
        this.view = (OtpView) context;
        auth = FirebaseAuth.getInstance();
        // Built once and passed to every verifyPhoneNumber call, so first sends and resends report
        // to the same three handlers.
        callbacks =
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                        LogMessage.d("TAG", "completed");
                        // With no SMS code the OTP inputs are hidden and sign-in starts; otherwise the
                        // inputs reappear and the code is passed to showError.
                        if (phoneAuthCredential.getSmsCode() == null) {

                            for (AppCompatEditText et : view.getOtpFields()) {
                                et.setVisibility(View.GONE);
                            }
                            view.getContext().findViewById(IdRes.otp_view).setVisibility(View.GONE);
                            AppUtilsKt.showToast(view.getContext(), context.getString(ResourceIds.otp_instant_verification_success_message));
                            // Passing the activity scopes the listener to it; onSignInCompleted
                            // then exchanges the signed-in user's ID token with the server.
                            auth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(activity, task -> OtpController.this.onSignInCompleted(task));
                        } else {
                            showOtpFields();
                            view.showError(phoneAuthCredential.getSmsCode());
                        }
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException exception) {
                        LogMessage.e("i",exception+Boolean.toString(canVerify));
                        // Only FirebaseTooManyRequestsException clears canVerify; failures of any other type are just logged.
                        if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                            AppUtilsKt.showToast(view.getContext(), view.getContext().getString(ResourceIds.msg_enter_valid_mobile));

                        } else if (exception instanceof FirebaseTooManyRequestsException) {
                            canVerify = false;
                            AppUtilsKt.showToast(view.getContext(), "Too many attempts,Please try again later ");
                        }

                    }

                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                        OtpController.this.verificationId = verificationId;
                        // Keeping this token is what lets a later requestFirebaseOtp(true) resend;
                        // until the first code arrives it is still null.
                        resendToken = forceResendingToken;

                        // Turns the verify button back on, since requestFirebaseOtp disables it
                        // while a code is in flight.
                        view.getContext().findViewById(IdRes.view_verify).setEnabled(true);

                        // Empties the inputs so the newly sent code is typed from blank fields.
                        view.clearOtpFields(view.getOtpFields());

                    }
                };
    }

    /**
     * Only the OTP inputs are made visible again; the otp_view container hidden on instant
     * verification stays as it is.
     */
    public final void showOtpFields() {
        for (AppCompatEditText et : view.getOtpFields()) {
            et.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reply is routed by requestType, so that field must already name the request that
     * produced it. A VERIFY_TOKEN reply needs only status "200" to continue, while any other reply
     * goes to handleOtpResponse.
     */
    @Override
    public void onApiResponse(String result) {
        try {
            if (result != null) {
                view.hideProgressDialog();
                result = Utils.returnEmptyStringIfNull(result);
                JSONObject jsonObject = new JSONObject(result);

                if (requestType == RequestType.VERIFY_TOKEN) {
                    if (("200").equals(jsonObject.getString("status"))) {
                        // deviceToken is the value stored from the earlier GET_OTP reply, so this
                        // step relies on that request having completed first.
                        checkDeviceToken(deviceToken);

                    } else {
                        AppUtilsKt.showToast(view.getContext(), activity.getString(ResourceIds.otp_authorization_failure_message));
                    }
                } else {
                    handleOtpResponse(jsonObject);
                }
            } else {
                view.hideProgressDialog();
                AppUtilsKt.showToast(view.getContext(), "Server error, kindly try again later");
            }

        } catch (Exception e) {
            // A reply that is not JSON, or has no status key, throws JSONException and ends here;
            // the dialog is hidden and nothing else happens.
            view.hideProgressDialog();
            LogMessage.e(e);
        }
    }

    /**
     * On success, the id token of the signed in Firebase user is sent to
     * the server for verification.
     *
     * @param task - task of FirebaseAuth verification
     */
    public void onSignInCompleted(Task task) {
        view.hideProgressDialog();
        if (task.isSuccessful()) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // Passing true forces Firebase to issue a fresh ID token instead of returning a cached
            // one.
            user.getIdToken(true)
                    .addOnCompleteListener(tokenTask -> {
                        if (tokenTask.isSuccessful()) {
                            String idToken = tokenTask.getResult().getToken();
                            String mobileNumber;
                            final String emailLogin = "mailLogin";
                            // Mail logins send the stored username instead of the typed number.
                            // For phone logins the country code loses its plus, so +91 and
                            // 9876543210 become 919876543210.
                            if(!SharedPreferenceManager.instance.getBooleanFromPreference(emailLogin)) {
                                mobileNumber = view.getCountryCode().replace("+","") + view.getMobileNumber();
                            }else {
                                mobileNumber = SharedPreferenceManager.instance.getStringFromPreference("username");

                            }
                            HashMap<String, Object> request = new HashMap<>();
                            request.put("mobileNumber", mobileNumber);
                            request.put("googleToken", idToken);
                            // The request body carries two keys, mobileNumber and googleToken, for
                            // the server to check.
                            RequestBody body = ApiUtils.buildRequestBody(ApiUtils.buildRequest(request));

                            ApiService apiService = new ApiService(view.getContext(), false);
                            apiService.setOnTaskCompletionListener(OtpController.this);
                            apiService.setRequestBody(body);
                            apiService.execute(Constants.getBaseUrl(view.getContext()) + "verifyfcm");
                            // Marks the pending request so that onApiResponse treats the reply as
                            // a token check and goes on to checkDeviceToken.
                            requestType = RequestType.VERIFY_TOKEN;
                            LogMessage.d("i", "Firebase id token received");
                        }else {
                            LogMessage.d("i", tokenTask.getException().getMessage());
                        }
                    });
        } else {
            // Sign in failed, display a message and update the UI
            LogMessage.e("i",Objects.requireNonNull(task.getException().getMessage()));
            // An invalid credential puts otp_view back on screen so the code can be entered again;
            // exception types other than the two checked here are only logged.
            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                AppUtilsKt.showToast(activity, activity.getString(ResourceIds.error_otp_verification));
                view.getContext().findViewById(IdRes.otp_view).setVisibility(View.VISIBLE);
            } else if (task.getException() instanceof FirebaseTooManyRequestsException) {
                canVerify = false;
                AppUtilsKt.showToast(view.getContext(), "Too many attempts,Please try again later ");
            }


        }
    }

    /**
     * Gets the requested fields from the succeeded Json object
     *
     * @param jsonObject response object
     */
    public final void handleOtpData(JSONObject jsonObject) {
        try {
            // Data is acted on only while the pending request is GET_OTP; for any other type it is
            // ignored.
            if (requestType == RequestType.GET_OTP) {
                // A missing otp or deviceToken key throws JSONException, caught below, so neither
                // the profile update nor the Firebase request runs.
                otp = jsonObject.getString("otp");
                deviceToken = jsonObject.getString("deviceToken");
                // Mail logins skip Firebase phone verification and go straight to updateProfile;
                // all other logins get an SMS through requestFirebaseOtp(false).
                if(SharedPreferenceManager.instance.getBooleanFromPreference("mailLogin")){
                    updateProfile();
                }else {
                    requestFirebaseOtp(false);
                }
            }
        } catch (Exception e) {
            view.hideProgressDialog();
            LogMessage.e(e);
        }
    }

    /**
     * Compares the given device token with the stored Firebase token and
     * proceeds to verification or to the otp entry accordingly.
     */
    public final void checkDeviceToken(String token) {
        // A one-element array lets the lambda below write the fetched token, because locals
        // captured by a lambda must be effectively final.
        final String[] fetchedToken = {SharedPreferenceManager.instance.getStringFromPreference("firebase_token")};
        if (fetchedToken[0].isEmpty()) {
            // With no stored token, the Firebase instance id token is fetched asynchronously,
            // stored, and the method calls itself again; the second pass reads the stored value
            // and continues.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(view.getContext(), instanceIdResult -> {
                fetchedToken[0] = instanceIdResult.getToken();
                SharedPreferenceManager.instance.storeStringInPreference("firebase_token", fetchedToken[0]);
                checkDeviceToken(token);
            });
            return;
        }

        // A non-empty server token that differs from this device's token leads to the verify
        // screen. An empty or matching token leads to OTP entry: server token a1 against device
        // token b2 goes to verify, while a1 against a1 goes to OTP entry.
        if (!TextUtils.isEmpty(token) && !token.equals(fetchedToken[0])) {
            view.hideProgressDialog();
            view.proceedToVerify();
        } else {
            // Checking isShowing keeps an already visible dialog from being shown again.
            if (!view.getProgressDialog().isShowing()) {

                view.showProgressDialog();
            }
            view.proceedToOtpEntry();
        }
    }

    /**
     * Otp verification triggered and handled in this method
     */
    public final void requestFirebaseOtp(boolean isResend) {
        StringBuilder countryMobileNumber = new StringBuilder();
        // The plus is added only when the country code lacks one, so 91 or +91 with 9876543210
        // both give +919876543210.
        if (!view.getCountryCode().startsWith("+")) {
            countryMobileNumber.append("+");
        }
        countryMobileNumber.append(view.getCountryCode());
        countryMobileNumber.append(view.getMobileNumber());

        // The timeout comes from a string resource and is read as seconds; a non-numeric value
        // throws NumberFormatException out of this method.
        long timeoutVaue = Long.parseLong(view.getContext().getResources().getString(ResourceIds.firebase_auth_timeout_duration));
        if (!isResend) {
            PhoneAuthProvider.getInstance().verifyPhoneNumber(String.valueOf(countryMobileNumber), timeoutVaue, TimeUnit.SECONDS, activity, callbacks);
        } else {
            view.enableOtpFields(view.getOtpFields());
            // The resend path passes the resendToken saved by onCodeSent.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(String.valueOf(countryMobileNumber), timeoutVaue, TimeUnit.SECONDS, activity, callbacks, resendToken);
        }
        view.showOtpSentState();
        // The verify button and OTP fields stay disabled until onCodeSent reports that the code
        // has been sent.
        view.getContext().findViewById(IdRes.view_verify).setEnabled(false);
        view.disableOtpFields(view.getOtpFields());
    }

    /**
     * Get otp from server using this method
     *
     * @param isResend true when resend request the service is triggered ,false for first time
     */
    public void requestOtp(boolean isResend) {
        // The country code loses its plus here too, matching the number format used in
        // onSignInCompleted and updateProfile.
        String mobileNumber = view.getCountryCode().replace("+","") + view.getMobileNumber();
        ApiService service = new ApiService(view.getContext(), true);
        service.setOnTaskCompletionListener(this);
        service.setHttpMethod(ApiService.HTTP_METHOD.POST);
        // The number travels as a query parameter of a POST; Uri.encode escapes any characters
        // that are not URL-safe.
        service.execute(Constants.getBaseUrl(view.getContext()) + "requestotp?mobileNumber=" + Uri.encode(mobileNumber));
        // GET_OTP makes onApiResponse pass the reply to handleOtpResponse and then handleOtpData.
        requestType = RequestType.GET_OTP;
        // The request is already sent before this check; connectivity only decides between showing
        // the sent state and a connection warning.
        if (MediaMessageHelper.isNetworkConnected(view.getContext())) {
            view.showOtpSentState();
        } else {
            view.hideProgressDialog();
            AppUtilsKt.showToast(view.getContext(),"Please check your network connection and try again later");
        }
    }

    /**
     * Checks whether the api request succeeds with proper response and handles through further
     * process.
     *
     * @param jsonObject the response JsonObject
     */
    public final void handleOtpResponse(JSONObject jsonObject) {
        try {
            // A non-null, non-empty is_blocked field takes priority over status, so a blocked
            // number never reaches handleOtpData even with status "200".
            if (!jsonObject.isNull("is_blocked") && !Utils.returnEmptyStringIfNull(jsonObject.getString("is_blocked")).isEmpty()) {
                view.hideProgressDialog();
                view.showBlockedMessage();
            } else if (("200").equals(jsonObject.getString("status"))) {
                handleOtpData(jsonObject.getJSONObject("data"));
            } else {
                view.hideProgressDialog();
                AppUtilsKt.showToast(view.getContext(), jsonObject.getString("message"));
            }
        } catch (Exception e) {
            // Unlike the catch in onApiResponse, this one only logs and leaves the progress dialog
            // as it is.
            LogMessage.e(e);
        }
    }

    /**
     * Builds the user profile from the stored preferences and hands it to
     * the chat service.
     */
    public final void updateProfile() {
        try {
            if (MediaMessageHelper.isNetworkConnected(view.getContext())) {
                Profile profile = new Profile();
                profile.setName(Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("profile_name")));
                // Name and nickname are both taken from the same profile_name preference.
                profile.setNickName(Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("profile_name")));
                String status = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("user_status"));
                // setStatus is called only when the stored status is non-empty.
                if (!status.isEmpty()) {
                    profile.setStatus(Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("user_status")));
                }
                profile.setMobileNumber(view.getCountryCode().replace("+","") + view.getMobileNumber());
                // The number is also saved under mobile_number, in the same plus-less form used
                // for the profile.
                SharedPreferenceManager.instance.storeStringInPreference("mobile_number", view.getCountryCode().replace("+","") + view.getMobileNumber());
                profile.setImage(Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("profile_image")));
                profile.setEmail(Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("email")));
                // The profile travels as an intent extra to ChatService, which is started with the
                // profile action.
                view.getContext().startService(new Intent(view.getContext(), ChatService.class)
                        .putExtra("profile", profile).setAction("com.contus.profile"));
            } else
                AppUtilsKt.showToast(view.getContext(), view.getContext().getString(ResourceIds.msg_no_internet));
        } catch (Exception e) {
            LogMessage.e(e);
        }

    }


    /**
     * The type of the pending api request.
     */
    public enum RequestType {
        /**
         * Get otp request type.
         */
        GET_OTP,
        /**
         * Verify token request type.
         */
        VERIFY_TOKEN
    }

}
