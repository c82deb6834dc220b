package com.misarel.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dralelix.wakanda.ui.login.LoginActivity;
import com.misarel.dashboard.DashboardActivity;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;

import app.network.ApiCalls;
import dagger.android.AndroidInjection;

/**
 * Entry of the chat screens from notifications and other apps: a user who is logged in with a
 * profile goes to the chat dashboard, anyone else to the login screen. The launching intent's
 * extras (e.g. "is_call_notification") go along.
 */
public class StartActivity extends AppCompatActivity {

    public static final String TAG = StartActivity.class.getSimpleName();

    /**
     * Loader shown while a contact sync runs; ContactSyncTask dismisses it when the sync ends.
     */
    public static Dialog loader;

    /** Injected by ApplicationComponent. */
    public ApiCalls apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        boolean loggedIn = SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in")
                && SharedPreferenceManager.instance.getBooleanFromPreference("is_profile_logged");
        LogMessage.d(TAG, "route, logged in: " + loggedIn);
        Intent intent = new Intent(this, loggedIn ? DashboardActivity.class : LoginActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
