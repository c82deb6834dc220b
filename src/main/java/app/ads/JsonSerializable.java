package app.ads;

import org.json.JSONObject;

/**
 * Interface for all ad elements that can be serialized to JSON.
 */
public interface JsonSerializable {

    /**
     * Serializes an ad element to JSON.
     */
    public JSONObject toJson();

}
