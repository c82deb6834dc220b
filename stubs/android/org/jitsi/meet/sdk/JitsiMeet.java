/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry here serves. The real SDK renders the
 * conference in a React Native view; this one only keeps the room state (open, join, end) so the app's call code runs.
 */
package org.jitsi.meet.sdk;

/** Holds the options every conference starts from. */
public class JitsiMeet {
    private static JitsiMeetConferenceOptions defaultConferenceOptions;

    public static JitsiMeetConferenceOptions getDefaultConferenceOptions() {
        return defaultConferenceOptions;
    }

    public static void setDefaultConferenceOptions(JitsiMeetConferenceOptions options) {
        defaultConferenceOptions = options;
    }
}
