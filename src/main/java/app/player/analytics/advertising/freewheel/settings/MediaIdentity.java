/*
 * Mutable holder for five media identifiers plus an optional string map, turned into a flat JSON
 * object by toJson. Its identifiers go under lowercase keys, and custom becomes a nested object.
 * FwSettingsInfo nests this result under "fwsettings".
 */
package app.player.analytics.advertising.freewheel.settings;

import app.ads.JsonSerializable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaIdentity implements JsonSerializable {

    public Integer networkId;

    public String serverId;

    public String profileId;

    public String sectionId;

    public String mediaId;

    /**
     * Not set by the constructor; when it is left null, toJson writes no custom key.
     */
    public Map<String, String> custom;

    public MediaIdentity(final Integer networkId, final String serverId, final String profileId, final String sectionId, final String mediaId) {
        this.networkId = networkId;
        this.serverId = serverId;
        this.profileId = profileId;
        this.sectionId = sectionId;
        this.mediaId = mediaId;
    }

    @Override
    public final JSONObject toJson() {
        final JSONObject json = new JSONObject();

        try {
            json.put("networkid", this.networkId);
            json.put("serverid", this.serverId);
            json.put("profileid", this.profileId);
            json.put("sectionid", this.sectionId);
            json.put("mediaid", this.mediaId);

            // A null map is skipped; otherwise its pairs are copied into a nested JSONObject.
            if (this.custom != null)
                json.put("custom", new JSONObject(this.custom));

            return json;

        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; FwSettingsInfo passes this to putOpt, which then
        // writes no fwsettings key.
        return null;
    }
}
