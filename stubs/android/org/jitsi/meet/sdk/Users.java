/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry here serves. The real SDK renders the
 * conference in a React Native view; this one only keeps the room state (open, join, end) so the app's call code runs.
 */
package org.jitsi.meet.sdk;

/** One participant shown on the call screen: name and image address. */
public class Users {
    private final String name;
    private final String image;

    public Users(String name, String image) {
        this.name = name;
        this.image = image;
    }
}
