package app.license;

import app.license.edition.Edition;

/**
 * A license describes the feature set and runtime constraints of the player.
 */
public final class License {

    /** The edition associated with the license. */
    public final Edition edition;

    /** The license's key. */
    public final String key;

    /** Constructor. */
    public License(Edition edition, String key, long expiration) {
        // Both fields are final, so a License cannot change after construction.
        this.edition = edition;
        this.key = key;
    }
}
