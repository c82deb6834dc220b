/* Stand-in for the Jitsi Meet SDK's logger: see JitsiMeetLogger. */
package org.jitsi.meet.sdk.log;

import android.util.Log;

/** Writes the SDK's log lines to the Android log. */
public class JitsiMeetDefaultLogHandler extends JitsiMeetBaseLogHandler {
    @Override
    protected void doLog(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
