/*
 * Holds logo options (image file, hide flag, link, margin and position) and writes the set ones to
 * JSON. LogoBuilder reads them from a view's TypedArray, and the LogoConfig(LogoBuilder)
 * constructor copies them across. The copy constructor duplicates an existing config and is what
 * PlayerConfig's own copy constructor uses for its logo.
 */
package app.player.config;

import android.content.res.TypedArray;

import f.b0.a.resources.PlayerViewAttributes;
import app.support.util.TypedArrayUtils;

import app.ads.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoConfig implements JsonSerializable {
    public String file;
    public Boolean hide;
    public String link;
    public Integer margin;
    public String position;

    /**
     * The argument must be non-null; all five fields are immutable String, Boolean or Integer
     * values, so the copy shares nothing that can change.
     */
    public LogoConfig(LogoConfig logoConfig) {
        this.file = logoConfig.file;
        this.hide = logoConfig.hide;
        this.link = logoConfig.link;
        this.margin = logoConfig.margin;
        this.position = logoConfig.position;
    }

    @Override
    public JSONObject toJson() {
        // Null fields are skipped by putOpt: a logo with only margin 8 set gives {"margin":8}. A
        // JSONException is printed and the partial object is returned.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("file", this.file);
            json.putOpt("hide", this.hide);
            json.putOpt("link", this.link);
            json.putOpt("margin", this.margin);
            json.putOpt("position", this.position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public LogoConfig(LogoBuilder logoBuilder) {
        this.file = logoBuilder.file;
        this.hide = logoBuilder.hide;
        this.link = logoBuilder.link;
        this.margin = logoBuilder.margin;
        this.position = logoBuilder.position;
    }

    public static class LogoBuilder {
        public String file;
        public Boolean hide;
        public String link;
        public Integer margin;
        public String position;

        /**
         * getString returns null for string attributes missing from the layout, so those options
         * stay out of toJson.
         */
        public LogoBuilder(TypedArray typedArray) {
            this.file = typedArray.getString(PlayerViewAttributes.JWPlayerView_jw_logo_file);
            this.hide = TypedArrayUtils.getBoolean(typedArray, PlayerViewAttributes.JWPlayerView_jw_logo_hide);
            this.link = typedArray.getString(PlayerViewAttributes.JWPlayerView_jw_logo_link);
            this.margin = TypedArrayUtils.getInteger(typedArray, PlayerViewAttributes.JWPlayerView_jw_logo_margin);
            this.position = typedArray.getString(PlayerViewAttributes.JWPlayerView_jw_logo_position);
        }
    }
}
