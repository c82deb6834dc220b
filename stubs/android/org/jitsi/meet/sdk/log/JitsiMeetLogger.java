/*
 * Stand-in for the Jitsi Meet SDK's logger (org.jitsi.meet.sdk.log), which is not served here.
 * It hands log lines to the handlers that the app adds.
 */
package org.jitsi.meet.sdk.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JitsiMeetLogger {
    static final List<JitsiMeetBaseLogHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private JitsiMeetLogger() {
    }

    public static void addHandler(JitsiMeetBaseLogHandler handler) {
        if (!HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }
}
