/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry here serves. The real SDK renders the
 * conference in a React Native view; this one only keeps the room state (open, join, end) so the app's call code runs.
 */
package org.jitsi.meet.sdk;

import java.util.ArrayList;

/** The call the conference belongs to: status, type, direction, mode and the participants shown. */
public class CallInfo {
    private final String status;
    private final String callType;
    private final String direction;
    private final String callMode;
    private final ArrayList<Users> users;

    public CallInfo(String status, String callType, String direction, String callMode, ArrayList<Users> users) {
        this.status = status;
        this.callType = callType;
        this.direction = direction;
        this.callMode = callMode;
        this.users = users;
    }
}
