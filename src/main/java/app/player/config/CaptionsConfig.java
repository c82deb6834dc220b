/*
 * Holds caption styling options (colors, opacities, font settings, edge style and window settings)
 * as nullable values and turns them into a JSON object. A CaptionsBuilder is filled either field
 * by field or from a view's TypedArray, and build() copies its nine fields into a new
 * CaptionsConfig. A copy constructor makes a second instance from an existing one. toJson writes
 * only the fields that are set, so an instance with every field null yields an empty object, which
 * PlayerConfig then leaves out of its own JSON.
 */
package app.player.config;

import android.content.res.TypedArray;

import f.b0.a.resources.PlayerViewAttributes;
import app.support.util.TypedArrayUtils;

import app.ads.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptionsConfig implements JsonSerializable {
    /**
     * Boxed types let null mean "not set", which putOpt in toJson then skips.
     */
    public String backgroundColor;
    public Integer backgroundOpacity;
    public String color;
    public String edgeStyle;
    public String fontFamily;
    public Integer fontOpacity;
    public Integer fontSize;
    public String windowColor;
    public Integer windowOpacity;

    /**
     * The argument must be non-null. Every field is a String or Integer, both immutable, so
     * sharing the references still gives an independent copy.
     */
    public CaptionsConfig(CaptionsConfig captionsConfig) {
        this.color = captionsConfig.color;
        this.fontSize = captionsConfig.fontSize;
        this.fontFamily = captionsConfig.fontFamily;
        this.fontOpacity = captionsConfig.fontOpacity;
        this.backgroundColor = captionsConfig.backgroundColor;
        this.backgroundOpacity = captionsConfig.backgroundOpacity;
        this.edgeStyle = captionsConfig.edgeStyle;
        this.windowColor = captionsConfig.windowColor;
        this.windowOpacity = captionsConfig.windowOpacity;
    }

    @Override
    public JSONObject toJson() {
        // putOpt drops null values, so only set options appear: a config with just fontSize 14
        // gives {"fontSize":14}. On a JSONException the trace is printed and the partly filled
        // object is still returned.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("color", this.color);
            json.putOpt("fontSize", this.fontSize);
            json.putOpt("fontFamily", this.fontFamily);
            json.putOpt("fontOpacity", this.fontOpacity);
            json.putOpt("backgroundColor", this.backgroundColor);
            json.putOpt("backgroundOpacity", this.backgroundOpacity);
            json.putOpt("edgeStyle", this.edgeStyle);
            json.putOpt("windowColor", this.windowColor);
            json.putOpt("windowOpacity", this.windowOpacity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override // Object
    public String toString() {
        // Same text as the JSON form, so an empty config prints as {}.
        return toJson().toString();
    }

    /**
     * Values are read from the builder once, so assigning new values to the builder's fields after
     * build() does not change this config.
     */
    public CaptionsConfig(CaptionsBuilder captionsBuilder, byte marker) {
        this.color = captionsBuilder.color;
        this.fontSize = captionsBuilder.fontSize;
        this.fontFamily = captionsBuilder.fontFamily;
        this.fontOpacity = captionsBuilder.fontOpacity;
        this.backgroundColor = captionsBuilder.backgroundColor;
        this.backgroundOpacity = captionsBuilder.backgroundOpacity;
        this.edgeStyle = captionsBuilder.edgeStyle;
        this.windowColor = captionsBuilder.windowColor;
        this.windowOpacity = captionsBuilder.windowOpacity;
    }

    public static class CaptionsBuilder {
        public String backgroundColor;
        public Integer backgroundOpacity;
        public String color;
        public String edgeStyle;
        public String fontFamily;
        public Integer fontOpacity;
        public Integer fontSize;
        public String windowColor;
        public Integer windowOpacity;

        /**
         * Leaves every field null, so a build() straight away gives a config whose toJson is
         * empty.
         */
        public CaptionsBuilder() {
        }

        public CaptionsConfig build() {
            return new CaptionsConfig(this, (byte) 0);
        }

        /**
         * String options come from TypedArray.getString, which returns null for attributes the
         * layout does not set. Numeric options go through TypedArrayUtils.getInteger. Each index
         * is a constant from PlayerViewAttributes.
         */
        public CaptionsBuilder(TypedArray typedArray) {
            this.color = typedArray.getString(PlayerViewAttributes.JWPlayerView_jw_captions_color);
            this.fontSize = TypedArrayUtils.getInteger(typedArray, PlayerViewAttributes.JWPlayerView_jw_captions_fontSize);
            this.fontFamily = typedArray.getString(PlayerViewAttributes.JWPlayerView_jw_captions_fontFamily);
            this.fontOpacity = TypedArrayUtils.getInteger(typedArray, PlayerViewAttributes.JWPlayerView_jw_captions_fontOpacity);
            this.backgroundColor = typedArray.getString(PlayerViewAttributes.JWPlayerView_jw_captions_backgroundColor);
            this.backgroundOpacity = TypedArrayUtils.getInteger(typedArray, PlayerViewAttributes.JWPlayerView_jw_captions_backgroundOpacity);
            this.edgeStyle = typedArray.getString(PlayerViewAttributes.JWPlayerView_jw_captions_edgeStyle);
            this.windowColor = typedArray.getString(PlayerViewAttributes.JWPlayerView_jw_captions_windowColor);
            this.windowOpacity = TypedArrayUtils.getInteger(typedArray, PlayerViewAttributes.JWPlayerView_jw_captions_windowOpacity);
        }
    }
}
