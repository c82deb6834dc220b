package ads.player;

import android.webkit.JavascriptInterface;

/**
 * This exposes various methods used to play a content with a specific provider.
 */
public interface PlayerProviderApi {
    /**
     * When implemented, this should return an array of audio tracks found in the current
     * content playing.
     * @return the current audio tracks.
     */
    @JavascriptInterface
    String getAudioTracks();

    /**
     * Every method is a JavascriptInterface, so a WebView calls it on a thread other than the
     * caller of the Java code.
     */
    @JavascriptInterface int getBufferPercentage();

    @JavascriptInterface
    int getCurrentAudioTrack();

    @JavascriptInterface
    float getCurrentPositionJS();

    /**
     * BasePlayerProvider derives the JS getters by dividing the long values by 1000.
     */
    @JavascriptInterface
    float getDurationJS();

    @JavascriptInterface
    float getPositionJS();

    @JavascriptInterface
    String getProviderId();

    @JavascriptInterface
    String getQualityLevels();

    @JavascriptInterface
    int getTickInterval();

    /**
     * Returns a JSON object string.
     */
    @JavascriptInterface
    String getWebTickData();

    @JavascriptInterface
    boolean isAudioFile();

    /**
     * headers is a JSON object string; type selects the stream type.
     */
    @JavascriptInterface
    void load(String providerId, String url, String type, String mimeType, String headers, boolean live, float startOffset, boolean autoplay, float volume);

    @JavascriptInterface
    void mute(boolean mute);

    @JavascriptInterface
    void pause();

    @JavascriptInterface
    void play();

    @JavascriptInterface
    void seek(float time);

    @JavascriptInterface
    void setCurrentAudioTrack(int index);

    @JavascriptInterface
    void setCurrentQuality(int index);

    @JavascriptInterface
    boolean setFullscreen(boolean fullscreen);

    @JavascriptInterface
    void setPlaybackRate(float rate);

    @JavascriptInterface
    void setProviderId(String providerId);

    @JavascriptInterface
    void setSubtitlesTrack(int index);

    @JavascriptInterface
    void stop();

    /**
     * drmData is a JSON string.
     */
    @JavascriptInterface
    boolean supports(String drmData);
}
