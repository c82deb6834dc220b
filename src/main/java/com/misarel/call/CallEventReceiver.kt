package com.misarel.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent



class CallEventReceiver : BroadcastReceiver() {

    /**
     * Only the volume-change and screen-off broadcasts silence the ringtone; any other action, or no
     * action, is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // A volume key press and the screen turning off are handled the same way during a call.
        if (intent.action != null && (intent.action == "android.media.VOLUME_CHANGED_ACTION" || intent.action == Intent.ACTION_SCREEN_OFF)) {
            CallAudioManager.getInstance(context).stopRinging()
        }
    }

}
