package app.player.sdk.media.ads;

import app.ads.JsonSerializable;

/**
 * Advertising section of the player setup.
 */
public abstract class AdvertisingConfig implements JsonSerializable {

    public abstract AdvertisingConfig copy();
}
