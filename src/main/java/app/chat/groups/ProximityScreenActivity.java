/*
 * Turns the screen off while something is near the proximity sensor. onCreate starts a
 * ProximitySensorListener that calls onProximityChanged, which takes a proximity screen-off wake
 * lock when the sensor reads near. onDestroy stops the listener and releases the lock if it is
 * held.
 */
package app.chat.groups;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import com.talvotra.utils.LogMessage;

import app.call.ProximitySensorListener;
import chat.base.ChatBaseActivity;

public class ProximityScreenActivity extends ChatBaseActivity {
    public static final String TAG = ProximityScreenActivity.class.getSimpleName();
    public ProximitySensorListener proximityHelper;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        LogMessage.i(TAG, "OnCreate called");
        powerManager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
        // The method reference makes each sensor change run onProximityChanged on this activity.
        proximityHelper = new ProximitySensorListener(appContext, this::onProximityChanged);
        proximityHelper.startIfNeeded();
    }

    public final void onProximityChanged() {
        if (proximityHelper.isNear()) {
            LogMessage.v(TAG, "SensorState: NEAR");
            // Only one wake lock is kept, so a held one is not replaced (it would never be released)
            if (wakeLock == null || !wakeLock.isHeld()) {
                wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "com.misarel:turn_off_screen_tag");
                wakeLock.acquire();
            }
        } else {
            // A far reading only logs; a lock already taken stays held until onDestroy.
            LogMessage.v(TAG, "SensorState: FAR");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset make a second call skip stopping the sensor again.
        if (proximityHelper != null) {
            proximityHelper.stop();
            proximityHelper = null;
            LogMessage.i(TAG, "Proximity sensor stopped");
        }

        if(wakeLock != null && wakeLock.isHeld()){
            wakeLock.release();
            LogMessage.i(TAG, "PROXIMITY_SCREEN_OFF_WAKE_LOCK released");
        }
    }
}
