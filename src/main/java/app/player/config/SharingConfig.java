/*
 * Holds sharing settings: a link, an embed code, a heading and a list of share sites.
 * SharingLoader reads the link, code and heading from a TypedArray, and the main constructor
 * copies the loader's fields. A copy constructor copies another instance. toJson writes the four
 * values, skipping nulls, and toString returns that JSON text.
 */
package app.player.config;

import android.content.res.TypedArray;

import app.ads.JsonSerializable;
import f.b0.a.resources.PlayerViewAttributes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SharingConfig implements JsonSerializable {

    // Default share sites; the list is built but not kept.
    static {
        new ArrayList<String>() {{
            add("facebook");
            add("twitter");
            add("email");
        }};
    }

    public String link;

    public String code;

    public String heading;

    public List<String> sites;

    public SharingConfig(SharingLoader loader, byte marker) {
        link = loader.link;
        code = loader.code;
        heading = loader.heading;
        sites = loader.sites;
    }

    public SharingConfig(SharingConfig src) {
        link = src.link;
        code = src.code;
        heading = src.heading;
        // The copy and the source share the same List, so a change to its contents made through
        // one is seen through the other.
        sites = src.sites;
    }

    public static class SharingLoader {

        public SharingLoader(TypedArray a) {
            link = a.getString(PlayerViewAttributes.JWPlayerView_jw_sharing_link);
            code = a.getString(PlayerViewAttributes.JWPlayerView_jw_sharing_code);
            heading = a.getString(PlayerViewAttributes.JWPlayerView_jw_sharing_heading);
        }

        public String link;

        public String code;

        public String heading;

        public List<String> sites;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("link", link);
            object.putOpt("code", code);
            object.putOpt("heading", heading);
            object.putOpt("sites", sites);
        } catch (JSONException e) {
            // On a JSON failure the stack trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

}
