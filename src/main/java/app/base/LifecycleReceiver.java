/*
 * Handles screen-on, screen-off and user-present broadcasts. When the device is not
 * keyguard-locked, it sets AppLifecycleListener's shared static pinCheckPending flag. If the app
 * is also in the foreground, it opens the PIN screen at once and clears the flag.
 */
package app.base;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvotra.AppLifecycleListener;

/**
 * Reacts to screen and unlock broadcasts to schedule the PIN check.
 */
public class LifecycleReceiver extends BroadcastReceiver {

    public LifecycleReceiver(final AppLifecycleListener appLifecycleListeners) {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (action.equals(Intent.ACTION_USER_PRESENT) || action.equals(Intent.ACTION_SCREEN_OFF)
                || action.equals(Intent.ACTION_SCREEN_ON)) {
            // True while the keyguard still limits input, so no PIN check is scheduled until the
            // device is unlocked.
            boolean phoneLocked = km.inKeyguardRestrictedInputMode();
            if (phoneLocked) {
                AppLifecycleListener.getTag();
            } else {
                AppLifecycleListener.getTag();
                AppLifecycleListener.pinCheckPending = true;
                if (AppLifecycleListener.isAppInForeground) {
                    AppLifecycleListener.launchPinScreen("receiver ");
                    // The flag is cleared only after the screen is launched, so a background app
                    // leaves it set.
                    AppLifecycleListener.pinCheckPending = false;
                }
            }
        }
    }
}
