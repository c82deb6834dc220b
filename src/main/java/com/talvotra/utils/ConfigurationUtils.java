/*
 * Seeds first-run local data. The country list comes from a bundled JSON asset and goes into the
 * country table. Default user and busy statuses come from string-array resources and go into the
 * status repository. Default notification preferences are also stored. insertCountries only loads
 * the asset when the country table is empty; getCountryData reads it and passes the text to
 * insertData. Status seeding runs only when no status of that type exists yet. setDefaultValues
 * writes preference defaults only when the notification-sound key is missing. Failures while
 * loading countries are logged, not thrown.
 */
package com.talvotra.utils;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;

import com.talvotra.model.Country;
import com.talvotra.model.Status;

import app.chat.ArrayResourceIds;
import app.base.MisaRelApplication;
import app.base.StringResourceIds;
import app.chat.store.DataCleaner;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manages the configuration works for the application.
 */
public class ConfigurationUtils {

    public static void getCountryData(Context mContext) {
        try {
            InputStream mInputStream = mContext.getAssets().open("countries.txt");
            int mLength;

            // The buffer is sized from available() and filled by one read call; the returned count
            // is only logged, and the whole buffer is passed to insertData.
            byte[] data = new byte[mInputStream.available()];
            mLength = mInputStream.read(data);
            if (mLength > 0) {
                LogMessage.v("mApp::", String.valueOf(mLength));
            }
            mInputStream.close();
            // Decodes the bytes with the platform default charset.
            insertData(new String(data));

        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static void insertCountries(Context mActivityContext) {
        try {
            // The thrown exception is caught below and logged, so countries are not loaded when
            // the DataCleaner instance is null.
            if (DataCleaner.getInstance() == null) {
                throw new NullPointerException();
            }
            // Seeds only when the country table has zero rows, so later calls skip reading the
            // asset.
            if (MisaRelApplication.getInstance().countryDao.queryBuilder().count() == 0L) {
                getCountryData(mActivityContext);
            }
        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    public static void insertData(String fileContent) {
        try {
            // Expects an array of objects, each with string keys code, name and dial_code. A
            // missing key throws and is caught below, which ends the loop with the earlier rows
            // already inserted.
            JSONArray mArray = new JSONArray(fileContent);

            int mCount = mArray.length();
            Country mCountry;

            for (int mCounter = 0; mCounter < mCount; mCounter++) {
                JSONObject mObjectTemp = mArray.getJSONObject(mCounter);

                mCountry = new Country();
                // The id is the array index, so the third entry gets id 2.
                mCountry.setId((long) mCounter);

                // Retrieves the Country Code
                mCountry.setCountryCode(
                        mObjectTemp.getString("code"));
                // Retrieves the Country Name
                mCountry.setCountryName(mObjectTemp.getString("name"));
                // Retrieves the Country Dial Code

                mCountry.setDialCode(mObjectTemp.getString("dial_code"));

                // Inserts the particular country details to sqlite
                MisaRelApplication.getInstance().countryDao.insertInTx(new Country[]{mCountry});
            }
        } catch (Exception e) {
            LogMessage.e(e);
        }

    }

    /**
     * Saves each entry of the busy-status array with the type user_busy_status, then stores the
     * default busy status in preferences; nothing happens once any status of that type exists.
     */
    public static void insertDefaultBusyStatus(Context context) {
        // inserting default busy statuses to db
        if (DataCleaner.statusRepository.countStatusesByType("user_busy_status") == 0L) {
            String[] statusStingArray = context.getResources().getStringArray(ArrayResourceIds.default_busy_status_values);
            Status status;
            for (String statusText : statusStingArray) {
                status = new Status();
                status.setStatus(statusText);
                status.setType("user_busy_status");
                DataCleaner.statusRepository.saveStatus(status);
            }
            // inserting default busy status
            SharedPreferenceManager.instance.storeStringInPreference("user_busy_status",
                    context.getString(StringResourceIds.default_busy_status));
        }
    }

    /**
     * Seeds user_status entries in the same way. On that first run it also sets vibration_type to
     * "0", notification_uri to the system default notification sound URI as text, conv_sound to
     * true and mute_all to false.
     */
    public static void insertDefaultStatus(Context context) {
        // inserting default statuses to db
        if (DataCleaner.statusRepository.countStatusesByType("user_status") == 0L) {
            String[] statusStingArray = context.getResources().getStringArray(ArrayResourceIds.default_status_values);
            Status status;
            for (String statusText : statusStingArray) {
                status = new Status();
                status.setStatus(statusText);
                status.setType("user_status");
                DataCleaner.statusRepository.saveStatus(status);
            }
            // inserting default status
            SharedPreferenceManager.instance.storeStringInPreference("user_status",
                    context.getString(StringResourceIds.default_status));
            SharedPreferenceManager.instance.storeStringInPreference("vibration_type",
                    String.valueOf(0));
            SharedPreferenceManager.instance.storeStringInPreference("notification_uri",
                    String.valueOf(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)));
            SharedPreferenceManager.instance.storeBooleanInPreference("conv_sound", true);
            SharedPreferenceManager.instance.storeBooleanInPreference("mute_all", false);
        }
    }

    public static void setDefaultValues(Context context) {
        // Checks for existing keys in the preferences file named by the app title resource, while
        // the writes go through SharedPreferenceManager.
        SharedPreferences mPreferences = context.getSharedPreferences(context.getResources()
                .getString(StringResourceIds.title_app_name), Context.MODE_PRIVATE);
        boolean exists = mPreferences.contains("com.talvotra.notification_sound");
        if (!exists) {
            SharedPreferenceManager.instance.storeBooleanInPreference(
                    "com.talvotra.notification_sound", true);

            // This check runs only inside the notification-sound branch, so vibration defaults are
            // written only when the sound key was also missing.
            boolean vibrationExists = mPreferences.contains("com.talvotra.vibration");
                if (!vibrationExists) {
                    SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.vibration", false);
                    SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.change.flag", false);
                }
            // Notification channels exist from Android O onward; the channel's sound setting is
            // read back from the flag stored above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                boolean soundEnabled = SharedPreferenceManager.instance.
                        getBooleanFromPreference("com.talvotra.notification_sound");

                NotifyRefererUtils.buildNotificationChannel(context, mNotificationManager, soundEnabled);
            }
        }
    }
}
