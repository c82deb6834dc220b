/*
 * Routes every PlayerProviderApi call to one BasePlayerProvider chosen from a map keyed by
 * ProviderType, so callers keep a single object while the active provider changes. The map starts
 * empty and currentType is the only selector: callers fill providers and may reassign currentType
 * at any time, and the next forwarded call goes to the provider of the new type. Every forwarding
 * method looks the provider up afresh, so no provider is cached between calls.
 */
package ads.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as a provider of providers, forwarding every call to the provider of the
 * currently selected {@link ProviderType}.
 */
public final class ProviderSwitcher implements PlayerProviderApi {
    /**
     * Filled by callers after construction; it holds at most one provider per type, since HashMap
     * replaces the value on a duplicate key.
     */
    public final Map<ProviderType, BasePlayerProvider> providers;

    /**
     * Public and mutable: assigning it switches the target of all later forwarded calls.
     */
    public ProviderType currentType;

    /**
     * Create a new instance of the {@link ProviderSwitcher}.
     */
    public ProviderSwitcher(ProviderType initialType) {
        this.currentType = initialType;
        this.providers = new HashMap<>();
    }

    /**
     * Checks if the current provider is the cast type provider.
     * @return true if the cast type provider is selected.
     */
    public final boolean isCastProvider() {
        return this.currentType == ProviderType.CAST_PROVIDER;
    }

    /**
     * Gets provider of the given type.
     * @param type The type of the provider to get.
     * @return The provider of the provided type.
     */
    public final BasePlayerProvider getProvider(ProviderType type) {
        // Returns null when no provider was put for the type.
        return this.providers.get(type);
    }

    /**
     * Retrieve the currently used provider.
     * @return The provider currently used.
     */
    public final BasePlayerProvider getCurrentProvider() {
        // Precondition for every forwarding method below: a provider must be registered for
        // currentType, otherwise this returns null and the forwarded call throws
        // NullPointerException.
        return getProvider(this.currentType);
    }

    @Override
    public final void play() {
        getCurrentProvider().play();
    }

    @Override
    public final void stop() {
        getCurrentProvider().stop();
    }

    @Override
    public final void pause() {
        getCurrentProvider().pause();
    }

    @Override
    public final void seek(float time) {
        getCurrentProvider().seek(time);
    }

    @Override
    public final void mute(boolean mute) {
        getCurrentProvider().mute(mute);
    }

    @Override
    public final boolean setFullscreen(boolean fullscreen) {
        return getCurrentProvider().setFullscreen(fullscreen);
    }

    @Override
    public final void setPlaybackRate(float rate) {
        getCurrentProvider().setPlaybackRate(rate);
    }

    @Override
    public final float getDurationJS() {
        // Seconds from the provider's millisecond duration divided by 1000, e.g. 90500 gives 90.5.
        return getCurrentProvider().getDurationJS();
    }

    @Override
    public final float getCurrentPositionJS() {
        return getCurrentProvider().getCurrentPositionJS();
    }

    @Override
    public final float getPositionJS() {
        return this.getCurrentProvider().getPositionJS();
    }

    @Override
    public final void setProviderId(String id) {
        // Writes the field directly, with the same effect as BasePlayerProvider.setProviderId; the
        // id then appears in that provider's web tick data.
        this.getCurrentProvider().providerId = id;
    }

    @Override
    public final String getProviderId() {
        return this.getCurrentProvider().providerId;
    }

    @Override
    public final String getWebTickData() {
        return this.getCurrentProvider().getWebTickData();
    }

    @Override
    public final int getTickInterval() {
        // Always 100, because BasePlayerProvider declares getTickInterval final.
        return this.getCurrentProvider().getTickInterval();
    }

    @Override
    public final boolean isAudioFile() {
        return this.getCurrentProvider().isAudioFile();
    }

    @Override
    public final String getAudioTracks() {
      return this.getCurrentProvider().getAudioTracks();
    }

    @Override
    public final int getCurrentAudioTrack() {
      return this.getCurrentProvider().getCurrentAudioTrack();
    }

    @Override
    public final void setCurrentAudioTrack(int index) {
      this.getCurrentProvider().setCurrentAudioTrack(index);
    }

    @Override
    public final void setSubtitlesTrack(int index) {
        this.getCurrentProvider().setSubtitlesTrack(index);
    }

    @Override
    public final String getQualityLevels() {
        return getCurrentProvider().getQualityLevels();
    }

    @Override
    public final void setCurrentQuality(int index) {
        this.getCurrentProvider().setCurrentQuality(index);
    }

    @Override
    public final int getBufferPercentage() {
        return this.getCurrentProvider().getBufferPercentage();
    }

    @Override
    public final void load(String providerId, String url, String type, String mimeType, String headers, boolean live, float startOffset, boolean autoplay, float volume) {
        // Only the current provider is loaded; switching currentType afterwards leaves the new
        // provider without this content until load is called again.
        this.getCurrentProvider().load(providerId, url, type, mimeType, headers, live, startOffset, autoplay, volume);
    }

    @Override
    public final boolean supports(String drmData) {
        return getCurrentProvider().supports(drmData);
    }
}
