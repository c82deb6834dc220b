package app.player.sdk.media.ads;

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
        return name().toLowerCase();
    }
}
