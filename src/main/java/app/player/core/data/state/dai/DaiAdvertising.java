package app.player.core.data.state.dai;

import app.player.sdk.media.ads.AdvertisingConfig;

/**
 * Advertising section for dynamic ad insertion. LicenseChecker reports IMA_DAI for a setup whose
 * advertising is of this kind.
 */
public abstract class DaiAdvertising extends AdvertisingConfig {
}
