/*
 * Runs the login screen: it picks the first fragment from the stored user, decrypts the chat data
 * given to showLoadingAndRoute with a key derived from the mobile number, and stores the
 * credentials it contains. verifyMobileNumber then takes one of two paths: a returning number goes
 * straight to the chat login and HomeActivity, and any other number clears old data and requests
 * users/config. onApiResponse passes that reply to handleLoginResponse, which stores chat and call
 * settings and starts the ChatService login. The fields secretKey, mobileNumber,
 * chatServiceStarted, loggedIn and profileHandled carry state between these steps, so
 * handleChatData must run before handleLoginResponse. profileCallback acts only after the login
 * and logged-in steps have set their flags.
 */
package com.dralelix.wakanda.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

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

import app.constants.AppConstants;
import app.login.signin.SigninPresenterImpl;
import app.base.ui.MvpActivity;
import app.base.ui.Presenter;
import app.contacts.sync.DialogManager;
import app.call.CallManager;
import app.base.MediaMessageHelper;
import app.chat.store.DataCleaner;
import app.util2.AppUtilsKt;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import androidx.core.app.NotificationManagerCompat;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Registered as the ApiService completion listener for the config request, so onApiResponse
 * receives that reply.
 */
public class LoginActivity extends MvpActivity implements ApiService.OnTaskCompleted {

    public static String TAG = LoginActivity.class.getSimpleName();
    /**
     * Set by handleChatData; verifyMobileNumber compares against it, stores it as mobile_number
     * for a new user, and handleLoginResponse turns it into the sender JID.
     */
    public String mobileNumber = null;
    /**
     * AES key derived from the mobile number in handleChatData and reused by handleLoginResponse
     * to decrypt the config data; null until handleChatData has run.
     */
    public String secretKey;
    /**
     * profileHandled lets profileCallback act at most once per activity; profileUpdatePending
     * makes rosterCallback send the profile only while a send is pending.
     */
    public boolean profileHandled, profileUpdatePending = false;
    /**
     * Set by handleLoggedIn only when the chat login was started here and the network is up;
     * profileCallback requires it.
     */
    public boolean loggedIn = false;
    /**
     * Set once handleLoginResponse has started the chat login; both handleLoggedIn and
     * profileCallback check it.
     */
    public boolean chatServiceStarted = false;
    /**
     * Locale last applied by setAppLanguage.
     */
    public Locale myLocale;
    /**
     * The enum Account state.
     */
    public enum AccountState {
        REGISTER, ON_REGISTER, BLOCK_ACCOUNT, LOGIN
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-adds ExploreFragment so the screen is rebuilt with the new resources; setAppLanguage
        // calls this directly after switching the locale.
        addFragment(new ExploreFragment(), false, null);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Opens the encrypted preference file that holds selected_language, using an AES-256-GCM
     * master key, AES-256-SIV for keys and AES-256-GCM for values; returns null if key or file
     * setup throws, so callers must check for null.
     */
    private SharedPreferences getLoginCreds(Context context) {
        try {
            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey key = masterKeyBuilder.build();

            // setAppLanguage opens the same file with the same name and schemes, so a change here
            // has to be made there as well for the stored language to be readable.
            return EncryptedSharedPreferences.create(context,
                            AppConstants.WAKANDA_PREFERENCE,
                            key,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }
        return null;
    }

    @Override
    public void onCreate(final Bundle inState) {
        super.onCreate(inState);

        // A null result, when key or file setup failed, is treated as no stored language.
        SharedPreferences creds = getLoginCreds((this));
        if (creds != null) creds.edit().apply();
        // Reads the language saved by setAppLanguage, with an empty string when none is stored or
        // the file could not be opened.
        String prev = creds != null ? creds.getString("selected_language","") : "";
        String lang = "";
        if (!prev.equals("")) {
            lang = creds.getString("selected_language","");
        }


        // A stored user with an email opens SigninFragment; no user, or a user without an email,
        // opens ExploreFragment.
        UserRepository repository = new UserRepository(this);
        if(repository.getUser() != null){
            if(repository.getUser().email != null){
                addFragment(new SigninFragment(), false, null);
            }else
                addFragment(new ExploreFragment(), false, null);
        }else
            addFragment(new ExploreFragment(), false, null);


    }


    @Override
    public Presenter createPresenter() {
        return new SigninPresenterImpl(this);
    }

    @Override
    public void showLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError() {
        this.showShortErrorToast(getResources().getString(R.string.server_error_msg));
    }

    @Override
    public void hideLoading() {
        showLoadingDialog(this);
    }
    /**
     * Switches the app locale to the given language code, saves the code as selected_language in
     * the encrypted file, then rebuilds the screen through onConfigurationChanged; for example
     * "fr" makes later resource lookups use the French resource set.
     */
    public void setAppLanguage(String lang){
              myLocale = new Locale(lang);
    Resources res = getResources();
    DisplayMetrics dm = res.getDisplayMetrics();
    Configuration conf = res.getConfiguration();
    conf.locale = myLocale;
    // updateConfiguration changes the resources in place, so strings fetched after this use the
    // new locale.
    res.updateConfiguration(conf, dm);
    SharedPreferences.Editor editor = null;
        try {
            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(LoginActivity.this);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey key = masterKeyBuilder.build();

             // Same file and schemes as getLoginCreds; if setup throws, editor stays null, and the
             // language is applied but not saved.
             editor = EncryptedSharedPreferences.create(LoginActivity.this,
                    AppConstants.WAKANDA_PREFERENCE,
                    key,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit();
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }
        if (editor != null) {
            editor.putString("selected_language", lang);
            // commit writes synchronously, so the value is saved before the screen is rebuilt.
            editor.commit();
        }

    // Passes the updated configuration, which re-adds ExploreFragment.
    onConfigurationChanged(conf);

}

    /**
     * Shows a progress dialog and then routes. A user already logged in with a stored profile goes
     * to HomeActivity; otherwise the chat data and number go to handleChatData.
     */
    public void showLoadingAndRoute(String chatData,String mobileNumber) {
        DialogManager.getInstance().showProgress(LoginActivity.this,getString(R.string.please_wait));
        String isProfileLogged = (SharedPreferenceManager.instance.getStringFromPreference("email"));
        Context ctx = this.getApplicationContext();
        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(ctx);
        // Cancels any notification posted with id 123.
        notificationHelper.cancel(123);
        // Only when the activity was started with the is_call_notification extra does its value
        // set CallManager.videoEnabled; without the extra the flag is left as it was.
        if (getIntent().hasExtra("is_call_notification"))
            CallManager.videoEnabled = getIntent().getBooleanExtra("is_call_notification", false);


        // Not logged in, or logged in without a profile, goes to handleChatData. Logged in with a
        // profile and a stored email opens HomeActivity. Logged in with a profile but no stored
        // email does nothing further here.
        if (SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in")) {

            if (!SharedPreferenceManager.instance.getBooleanFromPreference("is_profile_logged")) {
                handleChatData(chatData,mobileNumber);
            } else {
                if (isProfileLogged != null) {
                    DialogManager.getInstance().dismissDialog();
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);

                    startActivity(intent);
                    // finish removes the login screen from the back stack, so Back does not return
                    // to it.
                    finish();

                }
            }
        } else {
            handleChatData(chatData,mobileNumber);
        }
    }
    public enum RequestMode {
        /**
         * Mode for registration to app.
         */
        REGISTER,
        /**
         * Mode for getting update from settings
         */
        SETTINGS
    }

    /**
     * Decrypts the chat data with a key built from the mobile number, UTF-decodes the text and
     * parses it as JSON holding token and password. The token is stored re-encrypted with the same
     * key, and the password is stored as both password and web_password. Any failure, such as a
     * bad key, bad JSON or a missing field, is logged and closes the dialog; null chat data shows
     * a toast instead.
     */
    public void handleChatData(String chatData,String mobileNumber){
        // Kept on the activity for verifyMobileNumber and handleLoginResponse.
        this.mobileNumber = mobileNumber;
        if (chatData != null) {
            RequestMode state = RequestMode.REGISTER;
            try {
                String defaultResponse = chatData;
                // The same key later decrypts the config reply in handleLoginResponse, so it must
                // be set before that request is made.
                secretKey = Utils.keyText(mobileNumber, 3);
                defaultResponse = AppUtilsKt.decryptAes(defaultResponse, secretKey);
                String text = Utils.getUtfDecodedText(defaultResponse);
                    JSONObject responseJson = new JSONObject(Utils.returnEmptyStringIfNull(text));
                    // getString throws JSONException when a key is missing, which lands in the
                    // catch below before anything is stored.
                    String token = AppUtilsKt.encryptAes(responseJson.getString("token"), secretKey);
                    String initialPass = responseJson.getString("password");
                    if (AccountState.LOGIN == null) {
                        SharedPreferenceManager.instance.storeStringInPreference("authToken", token);
                        SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", true);
                    } else {
                        SharedPreferenceManager.instance.storeStringInPreference("username", this.mobileNumber);
                        SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", true);
                        SharedPreferenceManager.instance.storeStringInPreference("password", initialPass);
                        SharedPreferenceManager.instance.storeStringInPreference("web_password", initialPass);
                        SharedPreferenceManager.instance.storeStringInPreference("authToken", token);
                        // Continues by comparing this number with the one stored from the previous
                        // sign-in.
                        verifyMobileNumber();
                    }
                    dismissLoadingDialog();
            } catch (Exception e) {
                DialogManager.getInstance().dismissDialog();
                e.getMessage();
                LogMessage.e(e);
            }
        } else {
            showShortErrorToast("Chat data not received");
            DialogManager.getInstance().dismissDialog();

        }
    }

    @Override
    public void onProfileUpdated(boolean isProfileUpdated) {
        UserRepository userRepository = new UserRepository(this);
        LocationInfo user = userRepository.getUser();
        getIntent().getBooleanExtra("is_first",false);
        // The name is first and last joined by a space, so first name A and last name B give "A
        // B"; a null part is printed as "null" by string concatenation.
        SharedPreferenceManager.instance.storeStringInPreference("profile_name",user.firstName+" "+user.lastName);
        SharedPreferenceManager.instance.storeStringInPreference("profile_image","https://cdn.example/profile_pictures/original/"+user.profileImage);
        SharedPreferenceManager.instance.storeBooleanInPreference("is_profile_logged",true);
        SharedPreferenceManager.instance.storeStringInPreference("email",user.email);
        // The current mobile number is stored here only when mailLogin is set.
        if(SharedPreferenceManager.instance.getBooleanFromPreference("mailLogin"))
            SharedPreferenceManager.instance.storeStringInPreference("mobile_number", mobileNumber);
        SharedPreferenceManager.instance.storeStringInPreference("user_status", "Available");
        String userName = SharedPreferenceManager.instance.getStringFromPreference("username");
        String userJid = userName;
        // Appends "@" plus the chat domain unless the username already contains that domain; for
        // example 9198765 with domain d becomes 9198765@d.
        if (!userJid.contains(Constants.getDomain(appContext))) {
            userJid = userJid + "@" + Constants.getDomain(appContext);
        }

        Intent profileIntent = new Intent(LoginActivity.this, ChatService.class);
        profileIntent.putExtra("username", userJid);
        profileIntent.setAction("com.contus.register.confirmation");
        ChatOperationRequestHandler.sendChatServiceRequest(this, profileIntent);
        DialogManager.getInstance().dismissDialog();

        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    public final void verifyMobileNumber() {
        // Reads the number stored from the previous sign-in, to decide whether the same user is
        // back.
        String userInputMobileNumber = SharedPreferenceManager.instance.getStringFromPreference("mobile_number");
        // Removes "+" and spaces from the stored number before comparing it with the decrypted
        // number; for example "+91 98765 43210" becomes "919876543210".
        userInputMobileNumber = userInputMobileNumber.replace("+", "").replace(" ", "");
        if (userInputMobileNumber.equals(mobileNumber)) {
            SharedPreferenceManager.instance.storeBooleanInPreference("is_profile_logged", true);
            // The same user signs in again (a logout ended the chat): the chat logs in with the
            // stored chat settings, as handleLoginResponse does on a first sign-in.
            startService(new Intent(LoginActivity.this, ChatService.class).setAction("com.contus.login"));
            DialogManager.getInstance().dismissDialog();
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            // A different number: wipe the previous user's data and call logs, restore the default
            // statuses, record the new number, then fetch the server config.
            UserUtils userUtils = new UserUtils();
            userUtils.clearUserDataWithoutpPreference();
            DataCleaner.callLogManager.deleteAllCallLogs();
            ConfigurationUtils.insertDefaultStatus(this);
            ConfigurationUtils.insertDefaultBusyStatus(this);
            // Stored before the config request because handleLoginResponse reads this preference
            // as the chat username.
            SharedPreferenceManager.instance.storeStringInPreference("mobile_number", mobileNumber);
            boolean networkStatus = MediaMessageHelper.isNetworkConnected(this.getApplicationContext());
            if (networkStatus) {
                // The reply arrives in onApiResponse because this activity is set as the
                // completion listener.
                ApiService apiService = new ApiService(this,  false);
                apiService.setOnTaskCompletionListener(this);
                RequestMode state = RequestMode.SETTINGS;
                // Requests users/config under the base URL for the app context.
                apiService.execute(Constants.getBaseUrl(appContext) + "users/config");
            } else {
                // Offline: the flow stops here with a toast, and nothing is retried.
                DialogManager.getInstance().dismissDialog();
                AppUtilsKt.showToast(appContext, getString(R.string.msg_no_internet));
            }
        }
    }

    /**
     * Builds a Profile from the stored user and sends it to ChatService with the profile action;
     * in this method the status is always "Available", and both name and nickname are first and
     * last name joined by a space.
     */
    public final void sendProfileToChatService() {
        UserRepository userRepository = new UserRepository(this);
        LocationInfo user = userRepository.getUser();
        Profile profile = new Profile();
        profile.setMobileNumber(user.mobileNumber);
        profile.setStatus("Available");
        profile.setImage("https://cdn.example/profile_pictures/original/"+user.profileImage);
        profile.setNickName(user.firstName+" "+user.lastName);
        profile.setName(user.firstName+" "+user.lastName);
        profile.setEmail(user.email);
        Intent profileIntent = new Intent(LoginActivity.this, ChatService.class);
        profileIntent.putExtra("profile", profile);
        profileIntent.setAction("com.contus.profile");
        ChatOperationRequestHandler.sendChatServiceRequest(this, profileIntent);
    }

    @Override
    public void profileCallback(Profile profile) {
        // Acts only once, and only when the callback's JID equals sender_user_jid and both
        // loggedIn and chatServiceStarted are true. It then replaces the web chat password with a
        // random number, sends it to ChatService, marks the first login and sends the profile.
        if (!profileHandled) {
            LogMessage.i(TAG, "[Profile] profileCallback for: " + profile.getJid());
            if (SharedPreferenceManager.instance.getStringFromPreference("sender_user_jid").equals(profile.getJid()) && loggedIn && chatServiceStarted) {
                // A random int as text with the minus sign removed, so -48213 becomes "48213" and
                // the password is digits only.
                String generatedWebPass = String.valueOf(new SecureRandom().nextInt()).replace("-", "");
                SharedPreferenceManager.instance.storeStringInPreference("web_password", generatedWebPass);
                Intent webChatProfileIntent = new Intent(LoginActivity.this, ChatService.class);
                webChatProfileIntent.putExtra("password", generatedWebPass);
                webChatProfileIntent.setAction("com.contus.change_web_chat_key");
                startService(webChatProfileIntent);
                // Set before the profile is sent, so later callbacks are ignored.
                profileHandled = true;
                SharedPreferenceManager.instance.storeBooleanInPreference("is_first_login", true);
                sendProfileToChatService();
                dismissLoadingDialog();
                LogMessage.i(TAG, "[Profile] profileCallback END");
            }
        }
    }

    @Override
    public void rosterCallback() {
        // Clears the pending mark before sending, so a second roster callback sends nothing.
        if (profileUpdatePending) {
            profileUpdatePending = false;
            sendProfileToChatService();
            dismissLoadingDialog();
        }
    }

    @Override
    public void handleLoggedIn() {
        // Clears on_going_chat on every call, whatever the network state.
        SharedPreferenceManager.instance.storeStringInPreference("on_going_chat", null);
        // Both conditions are needed: if the chat login was never started here or the device is
        // offline, loggedIn stays false and profileCallback does nothing.
        if (MediaMessageHelper.isNetworkConnected(this) && chatServiceStarted) {
            SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", true);
            loggedIn = true;
        }
    }


    /**
     * For status "200" the data field is decrypted with secretKey and parsed. For "401" a token
     * error is shown and the activity closes. Any other status only closes the dialog. After "200"
     * the settings and the sender and admin JIDs are stored, and ChatService is started with the
     * login action using the stored mobile number and password.
     */
    public final void handleLoginResponse(String jsonString) {

        String text = Utils.returnEmptyStringIfNull(jsonString);
        try {
            JSONObject loginJSON;
            String ffAdminUser;
            String signalServerDomain;
            String stun;
            String turn;
            String limitTextForAudio, limitTextForVideo, liveStreamingSignalServer;
            boolean isLiveStreamingEnabled;
            JSONObject json = new JSONObject(text);
            String status = json.getString("status");
            if ("200".equals(status)) {
                String defaultResponse = json.getString("data");
                defaultResponse = AppUtilsKt.decryptAes(defaultResponse, secretKey);
                text = Utils.getUtfDecodedText(defaultResponse);
                loginJSON = new JSONObject(Utils.returnEmptyStringIfNull(text));
                // All five values are read before anything is stored, so a reply missing any of
                // them fails in the outer catch with no settings written.
                ffAdminUser = loginJSON.getString("adminUser");
                limitTextForVideo = loginJSON.getString("videoLimit");
                limitTextForAudio = loginJSON.getString("audioLimit");
                liveStreamingSignalServer = loginJSON.getString("liveStreamingSignalServer");
                isLiveStreamingEnabled = loginJSON.getBoolean("isLiveStreamingEnabled");

            } else if ("401".equals(status)) { // invalid token error
                LogMessage.d(TAG, "Security token error");
                AppUtilsKt.showToast(appContext, "Security token error");
                DialogManager.getInstance().dismissDialog();
                // The return after finish skips all the storing below.
                finish();
                return;
            } else {
                DialogManager.getInstance().dismissDialog();
                return;

            }
            // A missing key or bad number in this block shows the error, closes the dialog and
            // returns before the JIDs are stored or the chat login starts; values written above
            // the failing line stay stored.
            try {
                SharedPreferenceManager.instance.storeStringInPreference("liveStreamingSignalServer", liveStreamingSignalServer);
                SharedPreferenceManager.instance.storeBooleanInPreference("isLiveStreamingEnabled", isLiveStreamingEnabled);

                // recallTime and privateTime are optional and stored as text, so 30 becomes "30";
                // a non-integer value throws into the catch below.
                if (loginJSON.has("recallTime") && !String.valueOf(loginJSON.getInt("recallTime")).isEmpty())
                    SharedPreferenceManager.instance.storeStringInPreference("recallTime", String.valueOf(loginJSON.getInt("recallTime")));
                if (loginJSON.has("privateTime") && !String.valueOf(loginJSON.getInt("privateTime")).isEmpty())
                    SharedPreferenceManager.instance.storeStringInPreference("privateTime", String.valueOf(loginJSON.getInt("privateTime")));

                String xmppDomain = loginJSON.getString("xmppDomain");
                String xmppPort = loginJSON.getString("xmppPort");
                String xmppHost = loginJSON.getString("xmppHost");
                signalServerDomain = loginJSON.getString("signalServerDomain");
                // stuns and turns are kept as JSON array text, such as ["a","b"].
                stun = loginJSON.getJSONArray("stuns").toString();
                turn = loginJSON.getJSONArray("turns").toString();
                String google_translate = loginJSON.getString("googleTranslate");
                SharedPreferenceManager.instance.storeStringInPreference("google_translate", google_translate);

                SharedPreferenceManager.instance.storeStringInPreference("videoLimit", limitTextForVideo);
                SharedPreferenceManager.instance.storeStringInPreference("audioLimit", limitTextForAudio);
                SharedPreferenceManager.instance.storeStringInPreference("xmppDomain", xmppDomain);
                SharedPreferenceManager.instance.storeStringInPreference("xmppPort", xmppPort);
                SharedPreferenceManager.instance.storeStringInPreference("xmppHost", xmppHost);
                String pinSetting = loginJSON.getString("pinExpireDays");
                // pinExpireDays and pinTimeOut arrive as strings and are stored as ints; "7" gives
                // 7, while a non-numeric value throws NumberFormatException into the catch below.
                int pinSettingValue = Integer.parseInt(pinSetting);
                SharedPreferenceManager.instance.storeIntInPreference("pinExpireDays", pinSettingValue);
                pinSetting = loginJSON.getString("pinTimeOut");
                pinSettingValue = Integer.parseInt(pinSetting);
                SharedPreferenceManager.instance.storeIntInPreference("pinTimeOut", pinSettingValue);

                SharedPreferenceManager.instance.storeStringInPreference("signalServerDomain", signalServerDomain);
                SharedPreferenceManager.instance.storeStringInPreference("stuns", stun);
                SharedPreferenceManager.instance.storeStringInPreference("turns", turn);

            } catch (Exception e) {
                AppUtilsKt.showToast(appContext, e.getMessage());
                DialogManager.getInstance().dismissDialog();
                LogMessage.e(TAG, e.getMessage());
                return;
            }
            // The sender JID comes from the number kept by handleChatData; profileCallback later
            // compares incoming profiles against it.
            SharedPreferenceManager.instance.storeStringInPreference("sender_user_jid", Utils.getJidFromUser(mobileNumber, this));
            // An admin user without "@" is turned into a JID the same way; one that already
            // contains "@" is stored unchanged.
            if (!loginJSON.getString("adminUser").contains("@"))
                ffAdminUser = Utils.getJidFromUser(ffAdminUser, this);
            SharedPreferenceManager.instance.storeStringInPreference("adminUser", ffAdminUser);

            LogMessage.d(TAG, SharedPreferenceManager.instance.getStringFromPreference("adminUser"));

            Intent chatServiceIntent = new Intent(LoginActivity.this, ChatService.class);
            // The username is the mobile_number preference written by verifyMobileNumber; the
            // password was stored by handleChatData.
            String userName = SharedPreferenceManager.instance.getStringFromPreference("mobile_number");
            String password = SharedPreferenceManager.instance.getStringFromPreference("password");
            chatServiceIntent.putExtra("username", userName);
            chatServiceIntent.putExtra("password", password);
            chatServiceIntent.setAction("com.contus.login");
            startService(chatServiceIntent);
            // Marks the chat login as started, which handleLoggedIn and profileCallback need
            // before they act.
            chatServiceStarted = true;
            dismissLoadingDialog();

        } catch (Exception e) {

            AppUtilsKt.showToast(appContext, e.getMessage());
            DialogManager.getInstance().dismissDialog();
            LogMessage.e(TAG, e.getMessage());
        }
    }

    /**
     * This method controls the process of getting and saving corresponding values for requested url
     *
     * @param response - Response.
     */
    @Override
    public void onApiResponse(String response) {

        // A null response is reported as a server error. Any other response goes to
        // handleLoginResponse, which catches its own exceptions.
        try {
            if (response != null){
                handleLoginResponse(response);
            }
            else {
                AppUtilsKt.showToast(appContext, "Server error, kindly try again later");
                DialogManager.getInstance().dismissDialog();
            }
        } catch (Exception e) {
            DialogManager.getInstance().dismissDialog();
            LogMessage.e(e);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog before teardown so it does not outlive the activity.
        dismissLoadingDialog();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();

    }
}
