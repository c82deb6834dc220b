package app.player.sdk.media.ads;

import java.util.Locale;

/**
 * The ad client a player setup asks for; the name in lower case is the value the player reads.
 */
public enum AdSourceType {
    VAST,
    IMA,
    IMA_DAI,
    FW;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The client whose value (the lower-case name) is the given text. */
    public static AdSourceType fromValue(String value) {
        for (AdSourceType type : values()) {
            if (type.toString().equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("No ad client " + value);
    }
}
