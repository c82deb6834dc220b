/*
 * Opens the app's preferences file, AppConstants.SHARED_PREFERENCES_NAME, through
 * EncryptedSharedPreferences, with keys encrypted by AES256-SIV and values by AES256-GCM under an
 * AES256-GCM master key. A key or file error is only logged and leaves prefs and editor null, so
 * code using these fields must check them.
 */
package app.contacts.sync;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.talvotra.utils.LogMessage;

import app.constants.AppConstants;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class EncryptedPrefs {
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public EncryptedPrefs(Context context) {
        this.context = context;
        try {
            MasterKey.Builder builder = new MasterKey.Builder(context);
            builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);

            MasterKey mainKey = builder.build();

            prefs = EncryptedSharedPreferences.create(this.context,
                    AppConstants.SHARED_PREFERENCES_NAME, mainKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            // One editor is created here and kept in the field for callers to reuse.
            editor = prefs.edit();
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }
    }
}
