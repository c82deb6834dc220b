/* Stand-in for the Jitsi Meet SDK's logger: see JitsiMeetLogger. */
package org.jitsi.meet.sdk.log;

/** Receives the SDK's log lines. */
public abstract class JitsiMeetBaseLogHandler {
    protected abstract void doLog(int priority, String tag, String msg);
}
