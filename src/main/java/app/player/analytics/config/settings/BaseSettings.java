package app.player.analytics.config.settings;

import org.json.JSONObject;

/**
 * Parent of the settings kinds: starts the JSON object each kind adds its own keys to.
 */
public abstract class BaseSettings implements Settings {

    public BaseSettings() {
    }

    public BaseSettings(BaseSettings instance) {
    }

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }
}
