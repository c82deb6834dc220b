/*
 * Stores app settings and user data in one encrypted SharedPreferences file and offers typed read
 * and store helpers over it. The static instance is built as soon as the class is first used. It
 * opens the file named by the app-name string resource with an AES256-GCM master key. Every other
 * class reads and writes through that instance and its one shared editor. The string constants are
 * the keys, though callers also pass literal keys such as authToken, resource or user_busy_status.
 * Writes use apply, so they reach memory at once and disk later; only the clear in
 * clearAllPreference is committed synchronously.
 */
package com.talvotra.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.base.MisaRelApplication;
import app.base.StringResourceIds;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class SharedPreferenceManager {

    public static final String PACKAGE_NAME = "com.talvotra.";

    /**
     * SDK SharedPreference key
     */
    public static final String USERNAME = "username";

    /**
     * Each constant names a separate entry, so pairs with different values, such as BACK_PRESS and
     * BACKPRESS or FIRE_BASE_TOKEN and FIREBASE_TOKEN, are distinct keys that never share a stored
     * value.
     */
    public static final String IS_SET_PIN = "isSetPin";
    public static final String PIN_EXPIRE_DAYS = "pinExpireDays";
    public static final String PIN_TIMEOUT = "pinTimeOut";
    public static final String BACK_PRESS = "back_press";
    public static final String IS_LOGGED_IN = "is_logged_in";
    /**
     * Key under which the account password is kept; TokenAuthenticator reads it together with
     * USERNAME to log in again.
     */
    public static final String SECRET_KEY = "password";
    public static final String USER_JID = "sender_user_jid";

    public static final String USER_PROFILE_NAME = "profile_name";
    public static final String FIRE_BASE_TOKEN = "firebase_token";
    public static final String USER_EMAIL = "email";
    public static final String USER_PROFILE_IMAGE = "profile_image";
    public static final String USER_MOBILE_NUMBER = "mobile_number";
    public static final String USER_STATUS = "user_status";
    public static final String SHOW_LABEL = "label";
    public static final String USER_STATUS_PRIVACY_FLAG = "status_privacy_flag";
    public static final String IS_FIRST_LOGIN = "is_first_login";
    public static final String USER_MOBILE_NUMBER_PRIVACY_FLAG = "mobile_number_privacy_flag";
    public static final String USER_IMAGE_PRIVACY_FLAG = "image_privacy_flag";
    public static final String USER_LAST_SEEN_PRIVACY_FLAG = "last_seen_privacy_flag";
    public static final String BACKPRESS = "backpress";
    public static final String LAST_LAUNCH_DATE = "last_launch_date";
    public static final String CONVERSATION_SOUND = "conv_sound";
    public static final String NOTIFICATION_URI = "notification_uri";
    public static final String VIBRATION_TYPE = "vibration_type";
    public static final String MISSED_CALL_COUNT = "missed_call_count";

    public static final String TIME_OFFEST = "time_offset";
    public static final String TIME_OFFSET_REQUEST_START = "time_offset_request_start";
    public static final String TIME_OFFSET_VALUE = "time_offset_value";
    public static final String IS_TIME_OFFEST_SET = "time_offset_set";

    public static final String FIREBASE_TOKEN = "firebase_token_key";

    public static final String KEY_CHANNEL_SINGLE_ID = "com.talvotra.channel.id";
    public static final String APP_VERSION = "app_version";
    public static final String APP_SESSION = "app_session";
    public static final String CALL_DISCONNECTION_RECEIVER = "call_disconnection_receiver";
    public static final String CLOSE_DIALOG = "close_dialog";
    public static final String ALERT_DATE = "alertDate";
    public static final String EXPIRY_DATE = "expiryDate";
    public static final String IS_FIRST = "is_first";
    public static final String RESET_PIN = "reset_pin";
    public static final String CHANGE_PIN_NEXT = "ChangePinNext";
    public static final String MY_PIN = "my_pin";
    public static final String IS_WEBCHAT_LOGGED_IN = "web_chat_login";
    public static final String BIOMETRIC = "Biometric";
    public static final String SET_PIN_BEFORE_BIOMETRIC = "setPinBeforeBiometric";
    public static final String IS_DIALOG_SHOWING = "is_dialog_showing";
    public static final String QUICK_SHARE = "quick_share";
    public static final String CHAT_ONGOING_NAME = "on_going_chat";
    public static final String OFFLINE_MESSAGE_ID = "com.talvotra.offline_message_id";
    public static final String IS_MESSAGE_MIGRATION_DONE = "is_message_detail_migration_done";
    public static final String IS_NOTIFY = "is_notify";
    public static final String IS_PROFILE_LOGGED = "is_profile_logged";
    public static final String IMAGE_TAKEN_FROM_CAMERA = "imagefromcamera";
    public static final String START_ACTIVITY_FOR_RESULT = "start_activity_for_result";
    public static final String SHOW_PIN = "show_pin";

    /**
     * SharedPreference instance
     */
    public static final SharedPreferenceManager instance = new SharedPreferenceManager();

    /**
     * Both fields stay null if the key or file setup in the constructor throws, so every helper
     * below relies on construction having succeeded.
     */
    public SharedPreferences mPreferences;
    /**
     * One editor is shared by every store helper and by clearAllPreference; each put is applied at
     * once, so no batch of edits is left open between calls.
     */
    public SharedPreferences.Editor mEditor;

    /**
     * Constructor for SharedPreferenceManager to do initialization of the encrypted SharedPreference.
     */
    public SharedPreferenceManager() {
        // The application context must already exist here, because the static instance runs this
        // constructor when the class is first touched.
        Context context = MisaRelApplication.getAppContext();
        try {
            MasterKey.Builder keyGenParameterSpec = new MasterKey.Builder(context);
            keyGenParameterSpec.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey mainKey = keyGenParameterSpec.build();
            // Key names are encrypted deterministically with AES256-SIV, so the same name always
            // maps to the same stored entry and lookups work; values use AES256-GCM. Changing the
            // app-name string resource would open a different, empty file.
            mPreferences = EncryptedSharedPreferences.create(context, context.getString(StringResourceIds.title_app_name), mainKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            mEditor = mPreferences.edit();
            mEditor.apply();
        } catch (GeneralSecurityException | IOException e) {
            // On failure the exception is only logged, and construction finishes with null fields.
            LogMessage.e(e);
        }
    }

    /**
     * Method to clear all the data of shared preference, keeping the app version and firebase token
     */
    public void clearAllPreference() {
        // Both values are read before clearing; unset ones come back as empty strings and are
        // written back that way, so after this call both keys always exist.
        String appVersion = getStringFromPreference(APP_VERSION);
        String firebaseToken = getStringFromPreference(FIRE_BASE_TOKEN);
        // commit performs the clear synchronously before the two kept values are stored again
        // through the same editor.
        mEditor.clear();
        mEditor.commit();
        storeStringInPreference(APP_VERSION, appVersion);
        // Only the firebase_token key survives; the separate FIREBASE_TOKEN key is wiped with
        // everything else.
        storeStringInPreference(FIRE_BASE_TOKEN, firebaseToken);
    }

    /**
     * Absent keys read as false here, as true from the next method, as 0 from getIntFromPreference
     * and as an empty string from getStringFromPreference, so an unset value cannot be told apart
     * from a stored default.
     */
    public boolean getBooleanFromPreference(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public boolean getBooleanFromPreferenceDefaultTrueValue(String key) {
        return mPreferences.getBoolean(key, true);
    }

    public void storeBooleanInPreference(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.apply();
    }

    public int getIntFromPreference(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void storeIntInPreference(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    public String getStringFromPreference(String key) {
        return mPreferences.getString(key, "");
    }

    public void storeStringInPreference(String key, String value) {
        mEditor.putString(key, value);
        mEditor.apply();
    }

    /**
     * Method to get user jid
     */
    public String getUserJidFromPreference() {
        // Joins the stored username, an at sign and the domain from Constants; with no stored
        // username the result starts with the at sign.
        return getStringFromPreference(USERNAME) + "@" + Constants.getDomain(MisaRelApplication.getAppContext());
    }

    /**
     * Appends a slash and the value stored under the literal key resource; if none is stored, the
     * JID ends with a bare slash.
     */
    public String getUserJidWithResourceID() {
        return getUserJidFromPreference() + "/" + getStringFromPreference("resource");
    }

}
