package app.profile;

/**
 * Holds a reference to the profile screen
 */
public class ProfileState {
    /**
     * Only holds the screen reference; nothing here sets or clears it.
     */
    public ProfileScreen profile;
}
