/*
 * Each value is range-checked, wrapped in a one-key JSON object and passed as a string to the
 * player's command sender. Nothing is sent while player is null.
 */
package app.player.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.AdPlaybackController;
import app.player.JsCommandSender;
import app.player.PlaybackHost;

/*
    Sends orientation and connection type updates to the running player as JSON.
*/
public final class PlayerJsBridge
{
    public PlaybackHost player;

    public final void sendOrientation(final int orientation)
    {
        // Only 0 and 1 are accepted; other values throw before any JSON is built.
        if(orientation < 0 || orientation > 1)
            throw new IllegalArgumentException("Invalid Orientation supplied: " + orientation);

        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("o", orientation);
            sendMetadata(jsonObject);
        }
        catch(final JSONException e)
        {
            e.printStackTrace();
        }
    }

    public final void sendConnectionType(final int connectionType)
    {
        // Only 0 to 3 are accepted.
        if(connectionType < 0 || connectionType > 3)
            throw new IllegalArgumentException("Invalid Connection Type supplied: " + connectionType);

        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("cx", connectionType);
            sendMetadata(jsonObject);
        }
        catch(final JSONException e)
        {
            e.printStackTrace();
        }
    }

    public final void sendMetadata(final JSONObject data)
    {
        // Read once so the null check and the use see the same reference.
        PlaybackHost player = this.player;

        // player must be an AdPlaybackController whose networkHost.commandSender is a
        // JsCommandSender, or the casts throw ClassCastException.
        if(player != null)
        {
            String json = data.toString();
            ((JsCommandSender)((AdPlaybackController)player).networkHost.commandSender)
                    .triggerEvent("'mobile-sdk-lt'", json);
        }
    }
}
