/*
 * Runs the sign-in and registration flow. onCreate picks the first fragment from the launching
 * intent's extras. routeByLoginState and handleChatData take the encrypted chat data and a mobile
 * number. handleChatData decrypts the credentials with a key derived from the number, stores them
 * in preferences and calls completeRegistration. That call either logs the existing chat account
 * back in, or clears the old user and requests users/config. The config answer arrives in
 * onApiResponse, and handleServerResponse decrypts it with the same key, saves it and starts
 * ChatService. Two flags set on that path, chatServiceStarted and loggedIn, gate handleLoggedIn
 * and profileCallback, which pushes the profile to ChatService.
 */
package com.dralelix.wakanda.ui.security;

import android.content.Intent;
import android.os.Bundle;

import com.talvotra.chat.models.Profile;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ApiService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.ConfigurationUtils;
import com.talvotra.utils.Constants;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.UserUtils;
import com.talvotra.utils.Utils;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.security.correct_number.EditNumberFragment;
import com.dralelix.wakanda.ui.security.forgotSecurityQuestion.CheckQuestionFragment;
import com.dralelix.wakanda.ui.security.onetouch.OneTouchLoginFragment;
import com.dralelix.wakanda.ui.security.onetouch.OneTouchSignUpFragment;
import com.dralelix.wakanda.ui.security.otp.VerifyOtpFragment;
import com.dralelix.wakanda.ui.security.reset_password.RestPassword;
import com.dralelix.wakanda.ui.security.security_question.SecurityQuestionFragment;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;

import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.call.CallManager;
import app.chat.store.DataCleaner;
import app.base.ui.MvpActivity;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;
import app.auth.contract.AuthPresenterImpl;
import app.auth.contract.AuthView;
import app.util.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.security.SecureRandom;

import org.json.JSONObject;

import app.util2.AppUtilsKt;
import androidx.core.app.NotificationManagerCompat;

public class SecurityActivity extends MvpActivity implements AuthView, ApiService.OnTaskCompleted {
    /**
     * Tag passed to every LogMessage call in this class.
     */
    public static String TAG = SecurityActivity.class.getSimpleName();
    /**
     * Set by handleChatData. completeRegistration compares it with the stored mobile_number after
     * stripping "+" and spaces, and handleServerResponse derives the sender JID from it.
     */
    public String mobileNumber;
    /**
     * AES key derived from mobileNumber in handleChatData. handleServerResponse decrypts the
     * config with it, so handleChatData must have run before any config answer arrives.
     */
    public String encryptionKey;
    /**
     * Becomes true once profileCallback has sent the new web key and the profile, so later profile
     * callbacks skip that work.
     */
    public boolean profileSynced = false;
    /**
     * Read and cleared by rosterCallback, which then pushes the profile once more.
     */
    public boolean retryPending = false;
    /**
     * Set by handleLoggedIn. profileCallback acts only after it is true.
     */
    public boolean loggedIn = false;
    /**
     * Set right after handleServerResponse starts ChatService. Both handleLoggedIn and
     * profileCallback require it.
     */
    public boolean chatServiceStarted = false;

    @Override
    public int getLayoutId() {
        return R.layout.security_activity;
    }

    @Override
    public void showLoading() {
        dismissLoadingDialog();
    }

    /**
     * Reads the users/config answer as JSON with a status and encrypted data. With "200", data is
     * decrypted with encryptionKey into the config object, whose values are copied into
     * preferences before ChatService is started. "401" only logs and toasts. Any other status
     * changes nothing and leaves the loading dialog as it is. getString, getBoolean and
     * getJSONArray throw on a missing key, so a config that lacks a later key leaves the earlier
     * preferences written and ChatService not started.
     */
    public final void handleServerResponse(String response) {
        String responseText = Utils.returnEmptyStringIfNull(response);
        try {
            JSONObject json = new JSONObject(responseText);
            if ("200".equals(json.getString("status"))) {
                String configText = Utils.getUtfDecodedText(AppUtilsKt.decryptAes(json.getString("data"), this.encryptionKey));
                JSONObject config = new JSONObject(Utils.returnEmptyStringIfNull(configText));
                LogMessage.d(TAG, configText);
                String adminUser = config.getString("adminUser");
                String videoLimit = config.getString("videoLimit");
                String audioLimit = config.getString("audioLimit");
                String signalServer = config.getString("liveStreamingSignalServer");
                boolean liveStreamingEnabled = config.getBoolean("isLiveStreamingEnabled");
                SharedPreferenceManager.instance.storeStringInPreference("liveStreamingSignalServer", signalServer);
                SharedPreferenceManager.instance.storeBooleanInPreference("isLiveStreamingEnabled", liveStreamingEnabled);
                // recallTime and privateTime are optional: each is stored as text only when its
                // key is present, and a value that is not a number throws into the catch below.
                if (config.has("recallTime") && !String.valueOf(config.getInt("recallTime")).isEmpty()) {
                    SharedPreferenceManager.instance.storeStringInPreference("recallTime", String.valueOf(config.getInt("recallTime")));
                }
                if (config.has("privateTime") && !String.valueOf(config.getInt("privateTime")).isEmpty()) {
                    SharedPreferenceManager.instance.storeStringInPreference("privateTime", String.valueOf(config.getInt("privateTime")));
                }
                String xmppDomain = config.getString("xmppDomain");
                String xmppPort = config.getString("xmppPort");
                String xmppHost = config.getString("xmppHost");
                String signalServerDomain = config.getString("signalServerDomain");
                // The STUN and TURN server arrays are kept as their JSON text, for example
                // ["stun:host:3478"], under the stuns and turns preferences.
                String stuns = config.getJSONArray("stuns").toString();
                String turns = config.getJSONArray("turns").toString();
                String googleTranslate = config.getString("googleTranslate");
                SharedPreferenceManager.instance.storeStringInPreference("google_translate", googleTranslate);
                SharedPreferenceManager.instance.storeStringInPreference("videoLimit", videoLimit);
                SharedPreferenceManager.instance.storeStringInPreference("audioLimit", audioLimit);
                SharedPreferenceManager.instance.storeStringInPreference("xmppDomain", xmppDomain);
                SharedPreferenceManager.instance.storeStringInPreference("xmppPort", xmppPort);
                SharedPreferenceManager.instance.storeStringInPreference("xmppHost", xmppHost);
                // pinExpireDays and pinTimeOut arrive as strings and are stored as ints; text such
                // as "7" becomes 7, and non-numeric text throws NumberFormatException, which the
                // catch below turns into a toast.
                int pinExpireDays = Integer.parseInt(config.getString("pinExpireDays"));
                SharedPreferenceManager.instance.storeIntInPreference("pinExpireDays", pinExpireDays);
                int pinTimeOut = Integer.parseInt(config.getString("pinTimeOut"));
                SharedPreferenceManager.instance.storeIntInPreference("pinTimeOut", pinTimeOut);
                SharedPreferenceManager.instance.storeStringInPreference("signalServerDomain", signalServerDomain);
                SharedPreferenceManager.instance.storeStringInPreference("stuns", stuns);
                SharedPreferenceManager.instance.storeStringInPreference("turns", turns);
                // Stored before ChatService starts because profileCallback only acts on a profile
                // whose JID equals sender_user_jid.
                String senderJid = Utils.getJidFromUser(this.mobileNumber, this);
                SharedPreferenceManager.instance.storeStringInPreference("sender_user_jid", senderJid);
                // An adminUser without "@" is turned into a JID by the same helper as the sender.
                // One that already contains "@" is stored exactly as received.
                if (!config.getString("adminUser").contains("@")) {
                    adminUser = Utils.getJidFromUser(adminUser, this);
                }
                SharedPreferenceManager.instance.storeStringInPreference("adminUser", adminUser);
                LogMessage.d(TAG, SharedPreferenceManager.instance.getStringFromPreference("adminUser"));
                // Logs the chat in with the mobile_number and password preferences, which
                // handleChatData and completeRegistration wrote before this request was made.
                startService(new Intent(this, ChatService.class)
                        .putExtra("username", SharedPreferenceManager.instance.getStringFromPreference("mobile_number"))
                        .putExtra("password", SharedPreferenceManager.instance.getStringFromPreference("password"))
                        .setAction("com.contus.login"));
                // Must follow startService, because handleLoggedIn and profileCallback do nothing
                // until this is true.
                chatServiceStarted = true;
                dismissLoadingDialog();
            } else if ("401".equals(json.getString("status"))) {
                LogMessage.d(TAG, "Security token error");
                AppUtilsKt.showToast(appContext, "Security token error");
                dismissLoadingDialog();
            }
        } catch (Exception e) {
            // Shows the exception text, for example the JSONException message naming a missing
            // config key.
            AppUtilsKt.showToast(appContext, e.getMessage());
            dismissLoadingDialog();
            LogMessage.e(TAG, e.getMessage());
        }
    }

    /**
     * The presenter comes from AuthPresenterImpl.getInstance(), as in VerifyNumberFragment.
     */
    @Override
    public Presenter createPresenter() {
        return AuthPresenterImpl.getInstance();
    }

    /**
     * Copies the stored user's name, image, email and status into preferences, confirms the
     * registration with ChatService and opens HomeActivity. The isProfileUpdated argument is not
     * read.
     */
    @Override
    public void onProfileUpdated(boolean isProfileUpdated) {
        LocationInfo user = new UserRepository(this).getUser();
        getIntent().getBooleanExtra("is_first", false);
        SharedPreferenceManager.instance.storeStringInPreference("profile_name", user.firstName + " " + user.lastName);
        // The profile image preference is the CDN base path followed by the stored image file
        // name.
        SharedPreferenceManager.instance.storeStringInPreference("profile_image", "https://cdn.messenger.example/profile_pictures/original/" + user.profileImage);
        SharedPreferenceManager.instance.storeBooleanInPreference("is_profile_logged", true);
        SharedPreferenceManager.instance.storeStringInPreference("email", user.email);
        // Only email logins store mobileNumber here. Otherwise mobile_number keeps the value
        // completeRegistration wrote.
        if (SharedPreferenceManager.instance.getBooleanFromPreference("mailLogin")) {
            SharedPreferenceManager.instance.storeStringInPreference("mobile_number", mobileNumber);
        }
        SharedPreferenceManager.instance.storeStringInPreference("user_status", "Available");
        String username = SharedPreferenceManager.instance.getStringFromPreference("username");
        // Makes the username a full JID: "254700000031" becomes "254700000031@" plus the app
        // domain. A name that already contains the domain anywhere is left unchanged.
        if (!username.contains(Constants.getDomain(appContext))) {
            username = username + "@" + Constants.getDomain(appContext);
        }
        Intent intent = new Intent(this, ChatService.class);
        intent.putExtra("username", username);
        intent.setAction("com.contus.register.confirmation");
        ChatOperationRequestHandler.sendChatServiceRequest(this, intent);
        dismissLoadingDialog();
        // finish removes this activity, so going back from HomeActivity does not return to the
        // security screens.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears on_going_chat, then marks the session logged in only when the network is up and
     * handleServerResponse has started ChatService. If either check fails, loggedIn stays false
     * and profileCallback keeps ignoring profiles.
     */
    @Override
    public void handleLoggedIn() {
        SharedPreferenceManager.instance.storeStringInPreference("on_going_chat", null);
        if (NetworkUtils.isNetworkConnected(this) && this.chatServiceStarted) {
            SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", true);
            this.loggedIn = true;
        }
    }

    /**
     * Checks the stored access token, with AppConstants.BEARER_PREFIX in front, against the
     * session endpoint. Without a stored token nothing is sent. A 200 and a 401 answer both end in
     * logoutAndRedirect. Any other code shows the server's responseMessage when the error body
     * parses as SimpleResponse, and the HTTP status text otherwise.
     */
    public void requestSession() {
        UserRepository userRepository = new UserRepository(this);
        if (userRepository.getAccessToken() != null) {
            String token = userRepository.getAccessToken();
            String concat = AppConstants.BEARER_PREFIX.concat(token);
            if (concat != null && concat.length() != 0) {
                NetworkUtils.getClient("https://api.messenger.example/api/").create(app.network.api.ApiService.class)
                        .checkSession(concat)
                        .enqueue(new Callback<GenericResponse>() {
                            @Override
                            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                                dismissLoadingDialog();
                                if (response.isSuccessful() && response.code() == 200) {
                                    logoutAndRedirect(SecurityActivity.this);
                                } else if (response.code() == 401) {
                                    logoutAndRedirect(SecurityActivity.this);
                                } else {
                                    Gson gson = new Gson();
                                    String message = response.message();
                                    try {
                                        SimpleResponse simpleResponse = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                                        if (simpleResponse != null) {
                                            message = simpleResponse.responseMessage;
                                        }
                                    } catch (JsonParseException e) {
                                        // body is not a SimpleResponse; keep the HTTP status text
                                    }
                                    showShortErrorToast(message);
                                }
                            }

                            @Override
                            public void onFailure(Call<GenericResponse> call, Throwable throwable) {
                                // A request that never got an answer, such as a timeout or no
                                // connection, shows the throwable's message.
                                dismissLoadingDialog();
                                showShortErrorToast(throwable.getMessage());
                            }
                        });
            }
        }
    }

    /**
     * Acts at most once per activity, and only for the profile whose JID equals sender_user_jid.
     * Both flags must be set first: loggedIn by handleLoggedIn and chatServiceStarted by
     * handleServerResponse. Callbacks that fail these checks change nothing, so a later one can
     * still qualify.
     */
    @Override
    public void profileCallback(Profile profile) {
        if (!this.profileSynced) {
            LogMessage.i(TAG, "[Profile] profileCallback for: " + profile.getJid());
            if (SharedPreferenceManager.instance.getStringFromPreference("sender_user_jid").equals(profile.getJid()) && this.loggedIn && this.chatServiceStarted) {
                // The web key is a random int as digits with any minus sign removed, so -48213
                // becomes "48213". It is stored and sent to ChatService as the new web chat key.
                String webPassword = String.valueOf(new SecureRandom().nextInt()).replace("-", "");
                SharedPreferenceManager.instance.storeStringInPreference("web_password", webPassword);
                startService(new Intent(this, ChatService.class).putExtra("password", webPassword).setAction("com.contus.change_web_chat_key"));
                // Set before the profile push so that later callbacks skip this block and do not
                // generate a second key.
                this.profileSynced = true;
                SharedPreferenceManager.instance.storeBooleanInPreference("is_first_login", true);
                pushProfileToChatService();
                dismissLoadingDialog();
                LogMessage.i(TAG, "[Profile] profileCallback END");
            }
        }
    }

    /**
     * Compares the stored number with "+" and spaces stripped, so "+254 700000031" matches a
     * mobileNumber of "254700000031". On a match, the local data is kept. Otherwise the previous
     * user's data and call logs are cleared, the default status is inserted, the new number is
     * stored and users/config is requested. The answer to that request reaches
     * handleServerResponse through onApiResponse.
     */
    public final void completeRegistration() {
        if (SharedPreferenceManager.instance.getStringFromPreference("mobile_number").replace("+", "").replace(" ", "").equals(this.mobileNumber)) {
            // Same number as the stored one: keep the local data, log the chat in (a logout ended
            // it) with the stored chat settings and go home
            SharedPreferenceManager.instance.storeBooleanInPreference("is_profile_logged", true);
            startService(new Intent(this, ChatService.class).setAction("com.contus.login"));
            dismissLoadingDialog();
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        new UserUtils().clearUserDataWithoutpPreference(); // clear old user
        DataCleaner.callLogManager.deleteAllCallLogs(); // clear call-logs
        ConfigurationUtils.insertDefaultStatus(this); // set default status
        // Written before the config request because the ChatService login in handleServerResponse
        // reads mobile_number.
        SharedPreferenceManager.instance.storeStringInPreference("mobile_number", this.mobileNumber);
        if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
            showLoadingDialog(this);
            // This activity is the completion listener, so the config response comes back through
            // onApiResponse.
            ApiService apiService = new ApiService(this, false);
            apiService.setOnTaskCompletionListener(this);
            ScreenMode screenMode = ScreenMode.SETTINGS;
            apiService.execute(Constants.getBaseUrl(appContext) + "users/config");
        } else {
            dismissLoadingDialog();
            // Without a network the config is not requested and ChatService is not started, so
            // handleLoggedIn and profileCallback stay idle.
            AppUtilsKt.showToast(appContext, getString(R.string.msg_no_internet));
        }
        dismissLoadingDialog();
    }

    /**
     * Builds a Profile from the user in UserRepository. Status is "Available", the full name
     * "first last" serves as both name and nickname, and the image is the CDN path. The Profile
     * goes to ChatService through ChatOperationRequestHandler.
     */
    public final void pushProfileToChatService() {
        LocationInfo user = new UserRepository(this).getUser();
        Profile profile = new Profile();
        profile.setMobileNumber(user.mobileNumber);
        profile.setStatus("Available");
        profile.setImage("https://cdn.messenger.example/profile_pictures/original/" + user.profileImage);
        profile.setNickName(user.firstName + " " + user.lastName);
        profile.setName(user.firstName + " " + user.lastName);
        profile.setEmail(user.email);

        Intent intent = new Intent(this, ChatService.class);
        intent.putExtra("profile", profile);
        intent.setAction("com.contus.profile");
        ChatOperationRequestHandler.sendChatServiceRequest(this, intent);
    }

    /**
     * retryPending is cleared before the push, so each time it has been set it yields exactly one
     * extra profile push.
     */
    @Override
    public void rosterCallback() {
        if (this.retryPending) {
            this.retryPending = false;
            pushProfileToChatService();
            dismissLoadingDialog();
        }
    }

    /**
     * The first matching extra wins, in the order listed. The brand-name branch opens
     * RalravoActivity and finishes without adding a fragment. With no matching extra,
     * SecurityQuestionFragment is shown.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NetworkUtils.setKeepScreenOn(true, this);
        if (getIntent().getBundleExtra(AppConstants.RESET_BUNDLE) != null) {
            addFragment(new RestPassword(), false, null);
        } else if (getIntent().getBundleExtra(AppConstants.FINGER_BUNDLE) != null) {
            addFragment(new OneTouchSignUpFragment(), false, null);
        } else if (getIntent().getBundleExtra(AppConstants.LOGIN_FINGER_BUNDLE) != null) {
            addFragment(new OneTouchLoginFragment(), false, null);
        } else if (getIntent().getBundleExtra(AppConstants.OTP_BUNDLE) != null) {
            // The OTP bundle itself becomes VerifyOtpFragment's arguments.
            Bundle bundleExtra = getIntent().getBundleExtra(AppConstants.OTP_BUNDLE);
            addFragment(new VerifyOtpFragment(), false, bundleExtra);
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getString("ralravo_otp") != null) {
            // Here the whole extras Bundle, including ralravo_otp, becomes VerifyOtpFragment's
            // arguments.
            Bundle extras = getIntent().getExtras();
            addFragment(new VerifyOtpFragment(), false, extras);
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getString("settings") != null) {
            addFragment(new CheckQuestionFragment(), false, null);
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getString(AppConstants.BRAND_NAME) != null) {
            startActivity(new Intent(this, RalravoActivity.class).putExtra("vox_register", "vox_register"));
            finish();
        } else if (getIntent().getBundleExtra("mobile_verify_bundle") != null) {
            Bundle bundleExtra = getIntent().getBundleExtra("mobile_verify_bundle");
            // The bundle is marked with mobile_verify_bundle set to true before EditNumberFragment
            // receives it.
            bundleExtra.putBoolean("mobile_verify_bundle", true);
            addFragment(new EditNumberFragment(), false, bundleExtra);
        } else {
            addFragment(new SecurityQuestionFragment(), false, null);
        }
    }

    /**
     * chatData is the encrypted chat data. mobileNumber is set even when chatData is null. The key
     * is derived from the number and kept in encryptionKey for handleServerResponse.
     * A failure is caught and logged, and preferences already written stay written.
     */
    public void handleChatData(String chatData, String mobileNumber) {
        this.mobileNumber = mobileNumber;
        if (chatData != null) {
            ScreenMode screenMode = ScreenMode.REGISTER;
            showLoadingDialog(this);
            try {
                // The key comes from Utils.keyText with the number and 3. It is kept in
                // encryptionKey because the later config answer is decrypted with the same key.
                String keyText = Utils.keyText(this.mobileNumber, 3);
                this.encryptionKey = keyText;
                JSONObject chatJson = new JSONObject(Utils.returnEmptyStringIfNull(Utils.getUtfDecodedText(AppUtilsKt.decryptAes(chatData, keyText))));
                chatJson.toString();
                // The token is stored re-encrypted with the same key, so authToken never holds it
                // in plain text.
                String authToken = AppUtilsKt.encryptAes(chatJson.getString("token"), this.encryptionKey);
                String password = chatJson.getString("password");
                if (AuthMode.LOGIN == null) {
                    SharedPreferenceManager.instance.storeStringInPreference("authToken", authToken);
                    SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", true);
                } else {
                    // The credentials are written before completeRegistration, because the
                    // ChatService login started after the config answer reads the password
                    // preference.
                    SharedPreferenceManager.instance.storeStringInPreference("username", this.mobileNumber);
                    SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", true);
                    SharedPreferenceManager.instance.storeStringInPreference("password", password);
                    SharedPreferenceManager.instance.storeStringInPreference("web_password", password);
                    SharedPreferenceManager.instance.storeStringInPreference("authToken", authToken);
                    completeRegistration(); // finally complete register
                }
                dismissLoadingDialog();
            } catch (Exception e) {
                dismissLoadingDialog();
                e.getMessage();
                LogMessage.e(e);
            }
        } else {
            showShortErrorToast("Chat data not received");
        }
    }

    @Override
    public void hideLoading() {
        showLoadingDialog(this);
    }

    @Override
    public void showError() {
        showShortErrorToast(getString(R.string.pls_try_agian_later));
    }

    /**
     * Opens HomeActivity when the user is logged in with a completed profile and a stored email.
     * If the email is missing, it stays on this screen with the loading dialog up. In every other
     * state it passes chatData and the number to handleChatData.
     */
    public void routeByLoginState(String chatData, String mobileNumber) {
        showLoadingDialog(this);
        String email = SharedPreferenceManager.instance.getStringFromPreference("email");
        NotificationManagerCompat.from(getApplicationContext()).cancel(123);
        if (getIntent().hasExtra("is_call_notification")) {
            // The boolean in the is_call_notification extra becomes CallManager.videoEnabled.
            CallManager.videoEnabled = getIntent().getBooleanExtra("is_call_notification", false);
        }
        if (SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in")) {
            if (SharedPreferenceManager.instance.getBooleanFromPreference("is_profile_logged")) {
                if (email != null) {
                    dismissLoadingDialog();
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }
            } else {
                dismissLoadingDialog();
                handleChatData(chatData, mobileNumber);
            }
        } else {
            dismissLoadingDialog();
            handleChatData(chatData, mobileNumber);
        }
    }

    /**
     * Receives the users/config answer that completeRegistration requested. A null response,
     * meaning no answer, shows a server error toast, and exceptions from the handler are logged.
     */
    @Override
    public void onApiResponse(String response) {
        try {
            if (response != null) {
                handleServerResponse(response);
            } else {
                AppUtilsKt.showToast(appContext, "Server error, kindly try again later");
                dismissLoadingDialog();
            }
        } catch (Exception e) {
            dismissLoadingDialog();
            LogMessage.e(e);
        }
    }

    /**
     * handleChatData compares against LOGIN when it decides how to store the credentials.
     */
    public enum AuthMode {
        REGISTER,
        ON_REGISTER,
        BLOCK_ACCOUNT,
        LOGIN,
    }

    public enum ScreenMode {
        REGISTER,
        SETTINGS,
    }
}
