/*
 * Decides where the app opens at launch. onCreate records the device width, collects any
 * ACTION_SEND share into a bundle, and reads the saved language from encrypted preferences and
 * applies it. routeAfterSplash then picks HomeActivity or LoginActivity from the stored user and
 * the login flags. The chosen screen receives the share bundle as extras, and the splash finishes
 * so it is left off the back stack.
 */
package com.dralelix.wakanda.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import app.constants.AppConstants;
import app.core.main.ui.splash.contract.ViewContract;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.dralelix.wakanda.utils.widgets.number_progress_bar.NumberProgressBar;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

public class SplashActivity extends AppCompatActivity implements ViewContract {
    //Fields
    public Unbinder unbinder;
    //Views
    @BindView(R.id.pb_loading)
    public NumberProgressBar pbLoading;
    public final String tag = SplashActivity.class.getSimpleName();

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it. Binding must
        // follow setContentView because it looks up pb_loading in that layout.
        setTheme(R.style.Splash_theme);
        setContentView(R.layout.activity_splash);
        unbinder = ButterKnife.bind(this);
        // Stores the same seventy-percent system width that MyApplication writes, again under
        // DEVICE_WIDTH.
        int devicewidth = (int) ((Resources.getSystem().getDisplayMetrics().widthPixels) * 0.70);
        SharedPreferenceManager.instance.storeIntInPreference("DEVICE_WIDTH", devicewidth);
        Bundle mBundle = new Bundle();
        if (getIntent() != null) {
            String action = getIntent().getAction();
            String type = getIntent().getType();

            // Only ACTION_SEND fills the bundle: share=true, plus share_uri and share_text when
            // each extra is present. Any other launch forwards an empty bundle.
            if (Intent.ACTION_SEND.equals(action)) {
                mBundle.putBoolean("share", true);
                Uri sharedUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);

                // and get the text
                String sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                if (sharedUri != null) {
                    NetworkUtils.processSharedUri(SplashActivity.this, sharedUri);
                    mBundle.putString("share_uri", sharedUri.toString());
                }
                if (sharedText != null) {
                    mBundle.putString("share_text", sharedText);

                }
            }
        }

        // If the key or the encrypted file cannot be created, the exception is only logged and
        // sharedPreferences stays null. The language read below then falls back to an empty string
        // and no locale change happens.
        SharedPreferences sharedPreferences = null;
        try {
            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(this);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey mainKey = masterKeyBuilder.build();
            sharedPreferences = EncryptedSharedPreferences.create(this, AppConstants.WAKANDA_PREFERENCE, mainKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            sharedPreferences.edit().apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }

        String currentLanguage = sharedPreferences != null ? sharedPreferences.getString("selected_language", "") : "";
        if (currentLanguage != null && currentLanguage.length() > 0) {
            // Applies the saved language code to this activity's resources through the deprecated
            // Configuration.locale and updateConfiguration, which is why onCreate suppresses
            // deprecation warnings.
            Locale locale = new Locale(currentLanguage);
            Resources resources = this.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = resources.getConfiguration();
            conf.locale = locale;
            resources.updateConfiguration(conf, dm);
            SharedPreferences writablePreferences = null;
            try {
                MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(this);
                masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                MasterKey mainKey = masterKeyBuilder.build();

                writablePreferences = EncryptedSharedPreferences.create(this, AppConstants.WAKANDA_PREFERENCE, mainKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                writablePreferences.edit().apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }

            // Writes the same language value back with commit, which saves synchronously before
            // routing continues.
            if (writablePreferences != null) {
                writablePreferences.edit().putString("selected_language", currentLanguage).commit();
            }
            routeAfterSplash(mBundle);
        } else {
            routeAfterSplash(mBundle);
        }
    }

    /**
     * Home opens only when a stored user has an access token and both is_logged_in and
     * is_profile_logged are true. A token with either flag false goes to login and keeps the
     * preferences. No user or no token clears both the SharedPreferenceManager store and the
     * encrypted preferences before login.
     */
    public final void routeAfterSplash(Bundle mBundle) {
        UserRepository userRepository = new UserRepository(this);
        if (userRepository.getUser() != null && userRepository.getUser().accessToken != null) {
            if (SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in")) {
                if (SharedPreferenceManager.instance.getBooleanFromPreference("is_profile_logged")) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    finish();
                } else {

                    openLoginScreen(mBundle);
                }
            } else {
                openLoginScreen(mBundle);
            }

        } else {
            // Clears both stores when no token exists, so no stale login flags or saved language
            // survive.
            SharedPreferenceManager.instance.clearAllPreference();
            SharedPreferences sharedPreferences = null;
            try {
                MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(this);
                masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                MasterKey mainKey = masterKeyBuilder.build();

                sharedPreferences = EncryptedSharedPreferences.create(this, AppConstants.WAKANDA_PREFERENCE, mainKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                sharedPreferences.edit().apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }

            if (sharedPreferences != null) {
                sharedPreferences.edit().clear().apply();
            }
            openLoginScreen(mBundle);

        }
    }

    public final void openLoginScreen(Bundle mBundle) {

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
        // Calling finish() after startActivity removes the splash, so Back does not return to it.
        finish();
    }

    @Override
    public void onDestroy() {
        // unbinder was set by ButterKnife.bind in onCreate and is released before
        // super.onDestroy().
        unbinder.unbind();
        super.onDestroy();
    }


}
