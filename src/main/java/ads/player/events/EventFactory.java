package ads.player.events;

import app.model.Notice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON of a web player event of the given type into the notice its listeners get.
 */
public interface EventFactory<T> {

    Notice create(T type, JSONObject json) throws JSONException;
}
