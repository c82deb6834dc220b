/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry here serves. The real SDK renders the
 * conference in a React Native view; this one only keeps the room state (open, join, end) so the app's call code runs.
 */
package org.jitsi.meet.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while a conference is joined (the app looks for it among the running services to tell that a call is on).
 */
public class JitsiMeetOngoingConferenceService extends Service {
    static void start(Context context) {
        context.startService(new Intent(context, JitsiMeetOngoingConferenceService.class));
    }

    static void stop(Context context) {
        context.stopService(new Intent(context, JitsiMeetOngoingConferenceService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
