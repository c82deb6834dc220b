/*
 * Signs the user out. clearUserData wipes preferences except the app version and Firebase token,
 * deletes the roster, and deletes the signed-in Firebase user. The second clear method does the
 * same but keeps the preferences. deleteAccount deletes nothing itself: a second later it shows a
 * logged-out message and opens the dashboard and then the login screen.
 */
package com.talvotra.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.base.MisaRelApplication;
import app.base.StringResourceIds;
import app.chat.store.DataCleaner;

/**
 * The type User utils.
 */
public class UserUtils {

    /**
     * Clear user data.
     */
    public void clearUserData() {
        SharedPreferenceManager.instance.clearAllPreference();
        DataCleaner.getInstance().deleteAllRoster();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser != null) {
            // The completion listener only evaluates isSuccessful, so a failed Firebase deletion
            // goes unnoticed.
            currentUser.delete().addOnCompleteListener(Task::isSuccessful);
        }
    }

    /**
     * Clear user data without preference.
     */
    public void clearUserDataWithoutpPreference() {
        DataCleaner.getInstance().deleteAllRoster();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser != null) {
            currentUser.delete().addOnCompleteListener(Task::isSuccessful);
        }
    }

    /**
     * Delete account.
     *
     * @param mContext the m context
     */
    public void deleteAccount(Context mContext) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the main thread; the screen changes run 1000 ms later.
            new Handler().postDelayed(() -> {
                Toast.makeText(mContext, mContext.getString(StringResourceIds.user_logged_out), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(mContext, MisaRelApplication.dashboardActivity);
                // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, and
                // CLEAR_TASK drops the screens already in that task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
                // The login screen is launched straight after the dashboard, with its own
                // clear-task flags.
                gotoBaseAppLoginScreen(mContext);

            }, 1000);
        }

    /**
     * Goto base app login screen.
     *
     * @param mContext the m context
     */
    public void gotoBaseAppLoginScreen(Context mContext) {
            try {
                // The login activity is found by name at run time; if that class is not in the
                // app, the exception is printed and no screen opens.
                Intent intent = new Intent(mContext, Class.forName("com.dralelix.wakanda.ui.login.LoginActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
}
