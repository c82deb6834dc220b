/*
 * Locks the app behind a PIN or biometric screen when it comes back after a stored timeout.
 * ON_STOP stamps the current time into "app_session", and ON_START compares the time since that
 * stamp with "pinTimeOut", launching the lock screen once it has run out. Static flags and
 * preferences hold the state that other classes read, such as isAppInForeground.
 */
package com.talvotra;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.base.MisaRelApplication;
import app.base.LifecycleReceiver;

import com.talvotra.utils.SharedPreferenceManager;

@SuppressWarnings("unused")
public class AppLifecycleListener implements LifecycleObserver {

    public static boolean skipPinPrompt;
    public static boolean resumeSuppressed;

    /**
     * True from ON_START until ON_STOP; NetworkStateReceiver and onResumeCallback both read it.
     */
    public static boolean isAppInForeground = false;
    public static boolean isLifecycleActive = false;
    /**
     * Asks for a prompt on the next ON_RESUME while in the foreground; onResumeCallback clears it
     * after launching.
     */
    public static boolean pinCheckPending = false;
    public static boolean isPinSessionStarted = false;

    public static boolean isStartupComplete = false;

    public AppLifecycleListener() {
    }

    public static void launchPinScreen(String tag) {
        // Does nothing unless the show_pin preference is on.
        if (!isPinEnabled()) return;

        // A pending quick share consumes this prompt once
        boolean quickShare = SharedPreferenceManager.instance.getBooleanFromPreference("quick_share");
        if (quickShare) {
            // Cleared on read, so only the next call is skipped and later calls prompt normally.
            SharedPreferenceManager.instance.storeBooleanInPreference("quick_share", false);
        }

        if (!quickShare) {
            // The Biometric preference picks biometricActivity over pinActivity; both need
            // FLAG_ACTIVITY_NEW_TASK because the application context, not an activity, starts
            // them.
            if (SharedPreferenceManager.instance.getBooleanFromPreference("Biometric")) {
                Intent intent = new Intent(MisaRelApplication.getAppContext(), MisaRelApplication.biometricActivity);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MisaRelApplication.getAppContext().startActivity(intent);
            } else {
                Intent intent = new Intent(MisaRelApplication.getAppContext(), MisaRelApplication.pinActivity);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MisaRelApplication.getAppContext().startActivity(intent);
            }
        }
    }

    public static boolean isBackPressPending() {
        // A pending back press holds the prompt back only while the timeout has not yet run out.
        return SharedPreferenceManager.instance.getBooleanFromPreference("back_press") && !isPinTimeoutExpired();
    }

    /**
     * Returns milliseconds since the ON_STOP stamp, or 0 when the stamp is empty, zero or
     * negative; e.g. stamp 1,000,000 and now 1,030,000 give 30,000. A non-numeric stamp makes
     * Long.parseLong throw NumberFormatException.
     */
    public static long getSessionElapsedTime() {
        long now = System.currentTimeMillis();
        String sessionTimeStr = SharedPreferenceManager.instance.getStringFromPreference("app_session");

        if(sessionTimeStr.isEmpty()) {
            return 0;
        }

        long sessionTime = Long.parseLong(sessionTimeStr);

        if (sessionTime == 0) {
            return 0;
        }

        long elapsedTime;
        if (sessionTime >= 0) {
            elapsedTime = now - sessionTime;
        } else {
            return 0;
        }

        return elapsedTime;
    }

    public static boolean isPinEnabled() {
        return SharedPreferenceManager.instance.getBooleanFromPreference("show_pin");
    }

    /**
     * Reads the stored "pinTimeOut" (seconds) on each call, so a changed setting counts at once.
     * With no recorded session the elapsed time is 0, so this is true only when the timeout itself
     * is 0 or less.
     */
    public static boolean isPinTimeoutExpired() {
        // Example: pinTimeOut 30 gives 30,000 ms, so 45,000 ms elapsed counts as expired and
        // 20,000 ms does not.
        return getSessionElapsedTime() >= SharedPreferenceManager.instance.getIntFromPreference("pinTimeOut") * 1000;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void appLifeCycleOnCreate() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction(Intent.ACTION_USER_PRESENT);

        final LifecycleReceiver receiver = new LifecycleReceiver(this);
        MisaRelApplication.getAppContext().registerReceiver(receiver, filter);
        // Clears any back_press left from an earlier run so it cannot hold back the first prompt.
        SharedPreferenceManager.instance.storeBooleanInPreference("back_press", false);

        isLifecycleActive = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAppDestroyed() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        isAppInForeground = false;
        SharedPreferenceManager.instance.storeStringInPreference("app_session", String.valueOf(System.currentTimeMillis()));

        // While start_activity_for_result is set, leaving for another activity's result does not
        // report onBackground.
        if(!SharedPreferenceManager.instance.getBooleanFromPreference("start_activity_for_result")) {
            MisaRelApplication.appStateListener.onBackground();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        isAppInForeground = true;

        if (isPinEnabled() && !skipPinPrompt) {
            isLifecycleActive = false;

            if (isBackPressPending()) {} // BackPress is pending
            else if (isPinTimeoutExpired()) {
                launchPinScreen("onMoveToForeground");
            }
            // Reset on every checked start, so one back press holds back at most one prompt.
            SharedPreferenceManager.instance.storeBooleanInPreference("back_press", false);
        }

        isPinEnabled();
        getSessionElapsedTime();
        isPinTimeoutExpired();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumeCallback() {
        // Clearing the flag after launching gives one prompt per request.
        if (pinCheckPending && isAppInForeground) {
            launchPinScreen("onResumeCallback");
            pinCheckPending = false;
        }
    }

    public static String getTag() {
        return "AppLifecycleListener";
    }
}
