package app.player.sdk.media.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Advertising section naming only the ad client, with an optional schedule (null: none).
 */
public class BasicAdvertisingConfig extends AdvertisingConfig {
    public final AdSourceType client;
    public final List<AdBreak> schedule;

    public BasicAdvertisingConfig(AdSourceType client, List<AdBreak> schedule) {
        this.client = client;
        this.schedule = schedule;
    }

    @Override
    public AdvertisingConfig copy() {
        return new BasicAdvertisingConfig(client, schedule != null ? new ArrayList<>(schedule) : null);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("client", client.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
