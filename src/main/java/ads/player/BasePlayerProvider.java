package ads.player;

import app.media.DrmScheme;
import app.media.MediaSourceInfo;
import app.player.PlaybackHost;
import app.player.config.PlayerConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base implementation of the PlayerProviderApi.
 */
public abstract class BasePlayerProvider implements PlayerProviderApi {

    /**
     * Host config handed in at construction; this class only stores it.
     */
    public PlayerConfig playerHost;

    /**
     * Protocol prefix. eg: http:
     */
    public String protocolPrefix = "http:";

    /**
     * Url of the current content playing.
     */
    public String sourceUrl;

    /**
     * Id for this provider, reported in the web tick data.
     */
    public String providerId;

    /**
     * Whether the current content playing is live.
     */
    public boolean live;

    /**
     * The type of the current content playing.
     */
    public int streamType;

    /**
     * Headers to pass when trying to load the url.
     * key is the name of the header, the value is the value of the header.
     */
    public Map<String, String> headers;

    /**
     * A reference to the PlaybackHost.
     */
    public PlaybackHost eventSink;

    /**
     * Creates a player provider with a reference to the player host.
     */
    public BasePlayerProvider(PlayerConfig playerHost) {
        this.playerHost = playerHost;
    }

    /* JSInterface to this class. */
    @Override
    public void play() {
    }
    @Override public void pause() {}
    @Override public void seek(final float time) {}
    @Override public void mute(final boolean mute) {}
    @Override public void setPlaybackRate(float rate) {}
    @Override public String getAudioTracks() { return "[]"; }
    @Override public int getCurrentAudioTrack() { return 0; }
    /**
     * Declared final, so every provider reports 100 and subclasses cannot change it.
     */
    @Override public final int getTickInterval() { return 100; }
    @Override public boolean isAudioFile() { return false; }
    /**
     * Scales the long value down by 1000, e.g. 12345 becomes 12.345f; the two methods below do the
     * same.
     */
    @Override public float getDurationJS() { return getDuration() / 1000.0f; }
    @Override public float getPositionJS() { return getPosition() / 1000.0f; }
    @Override public float getCurrentPositionJS() { return getCurrentPosition() / 1000.0f; }
    @Override public String getQualityLevels() { return "[]"; }
    @Override public int getBufferPercentage() { return 0; }
    @Override public String getProviderId() { return providerId; }
    @Override public void setProviderId(String providerId) { this.providerId = providerId; }
    @Override public String getWebTickData() {
        // Built by concatenation; providerId is inserted as is, so a null id yields "null" inside
        // quotes.
        return "{\"bufferPercent\":" + getBufferPercentage() +
                ",\"position\":" + getPositionJS() +
                ",\"currentTime\":" + getCurrentPositionJS() +
                ",\"duration\":" + getDurationJS() +
                ",\"providerId\":\"" + providerId + "\"}";
    }

    @Override
    public void stop() {}

    /**
     * Loads a content to play.
     * @param providerId an id for this provider.
     * @param url Url of the content to be played; a url starting with "//" gets the last seen protocol prefix.
     * @param type type of the content, converted here to the internal stream type.
     * @param headers A json object, where each key is a header name and each value the header value.
     */
    @Override
    public void load(String providerId, String url, String type, String mimeType, String headers, boolean live, float startOffset, boolean autoplay, float volume) {
        this.providerId = providerId;

        // Lowercased so "MPD" or "Application/Dash+Xml" still match; a null type throws
        // NullPointerException.
        type = type.toLowerCase();
        // DASH maps to 1, HLS to 2, "ism" to 0, and anything else, including an empty string, to
        // 3.
        switch(type) {
            case "mpd":
            case "application/dash+xml":
                streamType = 1;
                break;
            case "hls":
            case "application/x-mpegurl":
                streamType = 2;
                break;
            case "ism":
                streamType = 0;
                break;
            default:
                streamType = 3;
                break;
        }

        // Merge the protocol with the url.
        if (url.startsWith("//")) {
            url = protocolPrefix + url;
        }
        else if(url.startsWith("http://")||url.startsWith("https://")){
            protocolPrefix=url.substring(0,url.indexOf("://")+1);
        }

        this.sourceUrl = url;
        this.live = live;

        // Build the headers from a json string.
        HashMap<String, String> hHeaders = null;
        // Skips the literal string "undefined" as well as null.
        if (headers != null && !headers.equals("undefined")) {
            try {
                JSONObject headersJson = new JSONObject(headers);
                // The map is created only after parsing succeeds; if an entry then fails, the
                // partly filled map is still stored.
                hHeaders = new HashMap<>();
                for (Iterator<String> iter = headersJson.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    String value = headersJson.getString(key);
                    hHeaders.put(key, value);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Always overwritten, so headers from an earlier load never carry over to the next one.
        this.headers = hHeaders;
    }

    @Override
    public boolean supports(String drmData) {
        DrmScheme drmScheme;
        try {
            JSONObject data = new JSONObject(drmData);
            drmScheme = MediaSourceInfo.fromJson(data).drmScheme;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // True only when the JSON parses and yields a DRM scheme; malformed JSON returns false.
        return drmScheme != null;
    }

    /**
     * Gets the position of the player.
     */
    public abstract long getPosition();

    /**
     * Gets the duration of the current content playing.
     */
    public abstract long getDuration();

    /**
     * Gets the current time of the player.
     */
    public abstract long getCurrentPosition();
}
