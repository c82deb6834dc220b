package app.player.sdk.json;

import app.ads.JsonSerializable;

import java.util.List;

import org.json.JSONArray;

/**
 * JSON helpers for the player setup.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Each element's toJson, in list order. A null list gives null, so putOpt leaves the key out.
     */
    public static JSONArray toJsonArray(List<? extends JsonSerializable> items) {
        if (items == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (JsonSerializable item : items) {
            array.put(item.toJson());
        }
        return array;
    }
}
