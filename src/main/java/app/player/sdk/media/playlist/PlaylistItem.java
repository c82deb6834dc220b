package app.player.sdk.media.playlist;

import app.ads.JsonSerializable;
import app.player.sdk.media.ads.AdBreak;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One playlist entry: the media file, its poster image and its ad settings. Unset fields are
 * null and left out of the JSON.
 */
public class PlaylistItem implements JsonSerializable {
    public String file;
    public String image;
    public List<AdBreak> adSchedule;
    public JsonSerializable fwConfig;
    public JsonSerializable imaConfig;
    public JsonSerializable drmConfig;
    public JsonSerializable imaDaiSettings;

    public PlaylistItem(PlaylistItemBuilder builder) {
        this.file = builder.file;
        this.image = builder.image;
    }

    public PlaylistItem(PlaylistItem item) {
        this.file = item.file;
        this.image = item.image;
        this.adSchedule = item.adSchedule != null ? new ArrayList<>(item.adSchedule) : null;
        this.fwConfig = item.fwConfig;
        this.imaConfig = item.imaConfig;
        this.drmConfig = item.drmConfig;
        this.imaDaiSettings = item.imaDaiSettings;
    }

    /**
     * A new list of copied items; null stays null.
     */
    public static List<PlaylistItem> copyList(List<PlaylistItem> playlist) {
        if (playlist == null) {
            return null;
        }
        List<PlaylistItem> copy = new ArrayList<>();
        for (PlaylistItem item : playlist) {
            copy.add(new PlaylistItem(item));
        }
        return copy;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("file", file);
            json.putOpt("image", image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static class PlaylistItemBuilder {
        public String file;
        public String image;

        public PlaylistItem build() {
            return new PlaylistItem(this);
        }
    }
}
