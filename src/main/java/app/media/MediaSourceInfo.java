package app.media;

import org.json.JSONObject;

/**
 * One source of a playlist item as the web player's setup JSON gives it: the file's URL ("file")
 * and the DRM scheme its "drm" object names (Widevine; null when it names none).
 */
public class MediaSourceInfo {
    public String url;
    public DrmScheme drmScheme;

    public static MediaSourceInfo fromJson(JSONObject json) {
        MediaSourceInfo info = new MediaSourceInfo();
        info.url = json.optString("file", null);
        JSONObject drm = json.optJSONObject("drm");
        if (drm != null && drm.has("widevine")) {
            info.drmScheme = DrmScheme.WIDEVINE;
        }
        return info;
    }
}
