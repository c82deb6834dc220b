/*
 * Holds related-content settings: a feed file, a display mode, completion and click behaviours, an
 * autoplay countdown and its message. RelatedLoader reads these values from a TypedArray and
 * passes them to the main constructor, and a copy constructor duplicates another instance field by
 * field. toJson writes the values under fixed keys, and toString returns that JSON text.
 */
package app.player.config;

import android.content.res.TypedArray;

import app.ads.JsonSerializable;
import f.b0.a.resources.PlayerViewAttributes;
import app.support.util.TypedArrayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedConfig implements JsonSerializable {

    public String file;

    public String displayMode;

    public String onComplete;

    public String onClick;

    public Integer autoplayTimer;

    public String autoplayMessage;

    public RelatedConfig(RelatedLoader loader, byte marker) {
        file = loader.file;
        displayMode = loader.displayMode;
        onComplete = loader.onComplete;
        onClick = loader.onClick;
        autoplayTimer = loader.autoplayTimer;
        autoplayMessage = loader.autoplayMessage;
    }

    /**
     * Copies references, but Strings and Integer are immutable, so reassigning a field on either
     * object never affects the other.
     */
    public RelatedConfig(RelatedConfig src) {
        file = src.file;
        displayMode = src.displayMode;
        onComplete = src.onComplete;
        onClick = src.onClick;
        autoplayTimer = src.autoplayTimer;
        autoplayMessage = src.autoplayMessage;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // putOpt skips null values, so an unset setting leaves its key out rather than writing
            // null.
            object.putOpt("file", file);
            object.putOpt("displayMode", displayMode);
            // The keys for onComplete, onClick and the two autoplay fields are all lowercase,
            // unlike displayMode.
            object.putOpt("oncomplete", onComplete);
            object.putOpt("onclick", onClick);
            object.putOpt("autoplaytimer", autoplayTimer);
            object.putOpt("autoplaymessage", autoplayMessage);
        } catch (JSONException e) {
            // On failure the stack trace is printed and the object built so far is returned, so it
            // may lack the later keys.
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public static class RelatedLoader {

        public RelatedLoader(TypedArray a) {
            // TypedArray.getString returns null for an attribute that is not set, and that null
            // carries through to toJson.
            file = a.getString(PlayerViewAttributes.JWPlayerView_jw_related_file);
            displayMode = a.getString(PlayerViewAttributes.JWPlayerView_jw_related_displayMode);
            onComplete = a.getString(PlayerViewAttributes.JWPlayerView_jw_related_onComplete);
            onClick = a.getString(PlayerViewAttributes.JWPlayerView_jw_related_onClick);
            // Held as an Integer rather than an int, so the value can be null, and toJson then
            // omits it.
            autoplayTimer = TypedArrayUtils.getInteger(a, PlayerViewAttributes.JWPlayerView_jw_related_autoplayTimer);
            autoplayMessage = a.getString(PlayerViewAttributes.JWPlayerView_jw_related_autoplayMessage);
        }

        public String file;

        public String displayMode;

        public String onComplete;

        public String onClick;

        public Integer autoplayTimer;

        public String autoplayMessage;
    }

}
