package app.player.sdk.media.ads;

/**
 * One scheduled ad break of a playlist item. adSource may be null, meaning the player's default
 * client.
 */
public class AdBreak {
    public AdSourceType adSource;
}
