package com.misarel.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.talvotra.utils.LogMessage;

/**
 * Hears the phone's call state while WebRtcCallService runs. When a phone call is taken
 * (off-hook), the app call is declined.
 */
public class PhoneCallStateReceiver extends BroadcastReceiver {
    private static final String TAG = PhoneCallStateReceiver.class.getSimpleName();
    private final WebRtcCallService callService;

    public PhoneCallStateReceiver(WebRtcCallService callService) {
        this.callService = callService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        LogMessage.i(TAG, "phone call state: " + state);
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            WebRtcCallService.Companion.startAction(callService, "DENY_CALL");
        }
    }
}
