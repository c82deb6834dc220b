package app.player.analytics.config.settings;

import org.json.JSONObject;

/**
 * Settings the player page reads as JSON; each kind can copy itself.
 */
public interface Settings {
    JSONObject toJson();

    Settings copy();
}
