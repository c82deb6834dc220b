/*
 * Static instance slot and the marker interface used to type callback presenters.
 */
package app.follow2;

/**
 *
 registers callbacks
 */
public class FollowPresenterRegistry {


    public static FollowPresenterRegistry instance;

    /** Marker interface */
    public interface FollowPresenterHandle {}


}
