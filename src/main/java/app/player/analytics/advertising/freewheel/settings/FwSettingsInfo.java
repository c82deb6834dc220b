package app.player.analytics.advertising.freewheel.settings;

import app.player.analytics.config.settings.BaseSettings;
import app.player.analytics.config.settings.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class FwSettingsInfo extends BaseSettings {

    public final MediaIdentity settings;

    /**
     * This copy constructor shares the same MediaIdentity, so changing its public fields affects
     * both copies.
     */
    public FwSettingsInfo(final FwSettingsInfo instance) {
        super(instance);

        this.settings = instance.settings;
    }

    /**
     * Adds the media identity under "fwsettings" to the JSON built by the parent.
     *
     * @return A JSONObject, or null if the parent returned null
     */
    @Override
    public JSONObject toJson() {
        final JSONObject json = super.toJson();

        if (json != null) {
            try {
                // putOpt skips null values, so a null from MediaIdentity.toJson leaves out
                // fwsettings.
                json.putOpt("fwsettings", this.settings.toJson());

            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public Settings copy() {
        return new FwSettingsInfo(this);
    }
}
