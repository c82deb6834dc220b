/*
 * Holds skin settings: a name and URL, plus style strings for the control bar, time slider, menus
 * and tooltips, which SkinLoader reads from a TypedArray. The main constructor copies every loader
 * field, and a copy constructor copies another SkinConfig. toJson writes name and url at the top
 * level and groups the remaining fields into nested controlbar, timeslider, menus and tooltips
 * objects. Each group is added only when at least one of its fields is set.
 */
package app.player.config;

import android.content.res.TypedArray;

import app.ads.JsonSerializable;
import f.b0.a.resources.PlayerViewAttributes;

import org.json.JSONException;
import org.json.JSONObject;

public class SkinConfig implements JsonSerializable {

    public String name;

    public String url;

    public String controlbarText;

    public String controlbarIcons;

    public String controlbarIconsActive;

    public String controlbarBackground;

    public String timesliderProgress;

    public String timesliderRail;

    public String menusText;

    public String menusTextActive;

    public String menusBackground;

    public String tooltipsText;

    public String tooltipsBackground;

    /**
     * Copies all thirteen loader fields without applying defaults, so any attribute missing from
     * the layout stays null here.
     */
    public SkinConfig(SkinLoader loader, byte marker) {
        name = loader.name;
        url = loader.url;
        controlbarText = loader.controlbarText;
        controlbarIcons = loader.controlbarIcons;
        controlbarIconsActive = loader.controlbarIconsActive;
        controlbarBackground = loader.controlbarBackground;
        timesliderProgress = loader.timesliderProgress;
        timesliderRail = loader.timesliderRail;
        menusText = loader.menusText;
        menusTextActive = loader.menusTextActive;
        menusBackground = loader.menusBackground;
        tooltipsText = loader.tooltipsText;
        tooltipsBackground = loader.tooltipsBackground;
    }

    /**
     * Copies immutable strings field by field, so reassigning a field on src later does not change
     * this object.
     */
    public SkinConfig(SkinConfig src) {
        name = src.name;
        url = src.url;
        controlbarText = src.controlbarText;
        controlbarIcons = src.controlbarIcons;
        controlbarIconsActive = src.controlbarIconsActive;
        controlbarBackground = src.controlbarBackground;
        timesliderProgress = src.timesliderProgress;
        timesliderRail = src.timesliderRail;
        menusText = src.menusText;
        menusTextActive = src.menusTextActive;
        menusBackground = src.menusBackground;
        tooltipsText = src.tooltipsText;
        tooltipsBackground = src.tooltipsBackground;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // Each flag is true when any field in its group is non-null, and it decides below
            // whether that nested object is written at all, so an all-null group produces no key
            // rather than an empty object. Example: with only timesliderRail set,
            // containsTimeSlider is true and the other three flags are false. The JSON then holds
            // a timeslider object with just a rail key, plus name and url if they are set.
            boolean containsControlBar = controlbarText != null || controlbarIcons != null || controlbarIconsActive != null || controlbarBackground != null;
            boolean containsTimeSlider = timesliderProgress != null || timesliderRail != null;
            boolean containsMenus = menusText != null || menusTextActive != null || menusBackground != null;
            boolean containsTooltips = tooltipsText != null || tooltipsBackground != null;

            // putOpt drops nulls, so name and url appear only when set.
            object.putOpt("name", name);
            object.putOpt("url", url);

            if (containsControlBar) {
                // Inside a group putOpt again omits null members; for example, with only icons and
                // background set, the controlbar object has exactly those two keys.
                JSONObject controlbar = new JSONObject();
                controlbar.putOpt("text", controlbarText);
                controlbar.putOpt("icons", controlbarIcons);
                controlbar.putOpt("iconsActive", controlbarIconsActive);
                controlbar.putOpt("background", controlbarBackground);
                // put is enough here because the nested object is never null at this point.
                object.put("controlbar", controlbar);
            }

            if (containsTimeSlider) {
                JSONObject timeslider = new JSONObject();
                timeslider.putOpt("progress", timesliderProgress);
                timeslider.putOpt("rail", timesliderRail);
                object.put("timeslider", timeslider);
            }

            if (containsMenus) {
                JSONObject menus = new JSONObject();
                menus.putOpt("text", menusText);
                menus.putOpt("textActive", menusTextActive);
                menus.putOpt("background", menusBackground);
                object.put("menus", menus);
            }

            if (containsTooltips) {
                JSONObject tooltips = new JSONObject();
                tooltips.putOpt("text", tooltipsText);
                tooltips.putOpt("background", tooltipsBackground);
                object.put("tooltips", tooltips);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure here returns null rather than a partial object, so callers of toJson
            // and toString must expect a null result.
            return null;
        }
        return object;
    }

    public static class SkinLoader {

        public SkinLoader(TypedArray a) {
            // Every attribute is read with getString, which returns null when the attribute is
            // absent; those nulls decide which groups toJson writes.
            name = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_name);
            url = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_url);
            controlbarText = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_controlbar_text);
            controlbarIcons = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_controlbar_icons);
            controlbarIconsActive = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_controlbar_iconsActive);
            controlbarBackground = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_controlbar_background);
            timesliderProgress = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_timeslider_progress);
            timesliderRail = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_timeslider_rail);
            menusText = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_menus_text);
            menusTextActive = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_menus_textActive);
            menusBackground = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_menus_background);
            tooltipsText = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_tooltips_text);
            tooltipsBackground = a.getString(PlayerViewAttributes.JWPlayerView_jw_skin_tooltips_background);
        }

        public String name;

        public String url;

        public String controlbarText;

        public String controlbarIcons;

        public String controlbarIconsActive;

        public String controlbarBackground;

        public String timesliderProgress;

        public String timesliderRail;

        public String menusText;

        public String menusTextActive;

        public String menusBackground;

        public String tooltipsText;

        public String tooltipsBackground;
    }

}
