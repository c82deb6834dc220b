package com.talvotra.utils;

import android.text.TextUtils;

import com.talvotra.models.MediaDownloadSettingsModel;

import com.google.gson.Gson;

/**
 * <p>Class to perform settings related operations.</p>
 */
public class SettingsUtil {

    public static final String SAVE_MEDIA_TO_GALLERY = "save_media";
    public Gson mGson;

    public SettingsUtil() {
        mGson = new Gson();
    }

    /**
     * <p>Method to check whether notifications need to be show or not.</p>
     *
     * @return True if notifications need to be shown, else false.
     */
    public boolean areNotificationsEnabled() {
        return SharedPreferenceManager.instance.getBooleanFromPreference("notification_setting");
    }

    /**
     * <p>Method to set whether to enable notifications.</p>
     *
     * @param value True to enable notifications, false otherwise.
     */
    public void setNotificationSetting(boolean value) {
        SharedPreferenceManager.instance.storeBooleanInPreference("notification_setting", value);
    }

    /**
     * <p>Method to check whether to save media received on chat rooms to gallery.</p>
     *
     * @return whether to save media to gallery.
     */
    public boolean shouldSaveToGallery() {
        return SharedPreferenceManager.instance.getBooleanFromPreferenceDefaultTrueValue(SAVE_MEDIA_TO_GALLERY);
    }

    /**
     * <p>Method to set whether to save media received on chat rooms to gallery.</p>
     *
     * @param value Whether to save media to gallery.
     */
    public void setSaveToGallery(boolean value) {
        SharedPreferenceManager.instance.storeBooleanInPreference(SAVE_MEDIA_TO_GALLERY, value);
    }

    /**
     * <p>Method to fetch the stored media download settings for given key.</p>
     *
     * @param key Key.
     * @return Media download settings corresponding to the given key.
     */
    public MediaDownloadSettingsModel getMediaSetting(String key) {
        MediaDownloadSettingsModel model = null;
        final String settingsString =
                SharedPreferenceManager.instance.getStringFromPreference(key);
        if (!TextUtils.isEmpty(settingsString)) {
            model = mGson.fromJson(settingsString, MediaDownloadSettingsModel.class);
        }
        return model;
    }

    /**
     * <p>Method to save the given settings model.</p>
     *
     * @param model Model to be saved.
     */
    public void saveMediaSettings(MediaDownloadSettingsModel model) {
        // A network type of 0 is stored under the mobile key; any other value goes under the wifi
        // key. A later save for the same type overwrites the earlier one.
        final String settingsString = mGson.toJson(model);
        if (model.getDataConnectionNetworkType() == 0) {
            SharedPreferenceManager.instance.storeStringInPreference("com.talvotra.connection_type_mobile", settingsString);
        } else {
            SharedPreferenceManager.instance.storeStringInPreference("com.talvotra.connection_type_wifi", settingsString);
        }
    }
}
