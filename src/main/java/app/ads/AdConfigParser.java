package app.ads;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.player.core.data.state.AdType;
import app.player.core.data.media.Config;
import app.player.sdk.media.ads.AdSourceType;

/**
 * Helpers for reading ad settings from JSON.
 */
public final class AdConfigParser {

    /**
     * Safely converts a list of JSON-serializable objects to a JSON array.
     */
    public static JSONArray toJsonArray(List<? extends JsonSerializable> list) {
        // A null list maps to null, not to an empty array.
        if (list == null) return null;
        JSONArray array = new JSONArray();
        for (JsonSerializable o : list) {
            array.put(o.toJson());
        }
        return array;
    }

    public static final Config defaultAdPosition = Config.UNKNOWN;

    /**
     * Returns the ad position from a <i>JSONObject</i>.
     */
    public static Config parseAdPosition(JSONObject json) {
        // optString gives an empty string when the key is missing, which selects the default.
        String s = json.optString("adposition");
        if (s.isEmpty()) return defaultAdPosition;
        // Locale.US keeps upper-casing independent of the device locale. A value that names no
        // constant makes valueOf throw IllegalArgumentException.
        return Config.valueOf(s.toUpperCase(Locale.US));
    }

    public static final AdType defaultType = AdType.HTML;

    /**
     * Returns <i>AdType</i> object from a <i>JSONObject</i>.
     */
    public static AdType parseType(JSONObject json) {
        String s = json.optString("type");
        if (s.isEmpty()) return defaultType;
        return AdType.valueOf(s.toUpperCase(Locale.US));
    }

    public static final AdSourceType defaultClient = AdSourceType.VAST;

    /**
     * Returns the ad client from a <i>JSONObject</i>.
     */
    public static AdSourceType parseClient(JSONObject json) {
        String s = json.optString("client");
        // Goes through AdSourceType.fromValue rather than valueOf. Null and empty both select VAST.
        return TextUtils.isEmpty(s) ? defaultClient : AdSourceType.fromValue(s);
    }

}
