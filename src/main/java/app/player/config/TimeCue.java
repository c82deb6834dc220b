/*
 * Holds a cue's id and its start and end times, and writes them as JSON under the keys startTime,
 * id and endTime. The second constructor duplicates an existing cue. All three fields are
 * primitives, so toJson always writes each of them.
 */
package app.player.config;

import app.ads.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeCue implements JsonSerializable {
    public double endTime;
    public double startTime;
    public int id;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("startTime", this.startTime);
            json.putOpt("id", this.id);
            json.putOpt("endTime", this.endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public TimeCue(int id, double startTime, double endTime) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public TimeCue(TimeCue timeCue) {
        this.id = timeCue.id;
        this.startTime = timeCue.startTime;
        this.endTime = timeCue.endTime;
    }
}
