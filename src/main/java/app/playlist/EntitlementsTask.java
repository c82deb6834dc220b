package app.playlist;

import android.os.AsyncTask;

import app.player.AdPlaybackController;
import app.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background lookup of canPlayAds; network and parse failures resolve to allowing ads.
 */
public final class EntitlementsTask extends AsyncTask {
	public Callback listener;
	public String token;

    public interface Callback {}

    @Override
    public final Object doInBackground(Object[] params) {
        // token must be non-null: String.replace then throws NullPointerException, which the catch
        // below does not handle.
        String url = "https://entitlements.jwplayer.com/#TOKEN#.json".replace("#TOKEN#", this.token);
        BufferedReader reader = null;
        try {
            HttpURLConnection connection = ((HttpURLConnection)new URL(url).openConnection());
            // Both timeouts are 1000 ms; a timeout is an IOException, so a slow server ends in the
            // catch with ads allowed.
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            // Any response other than 200 allows ads
            if(connection.getResponseCode() != 200) {
                return Boolean.TRUE;
            }

            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            // readLine drops line breaks, so the body is joined into one string before parsing.
            while(true) {
                String line = reader.readLine();
                if(line == null) {
                    break;
                }

                builder.append(line);
            }

            // A missing or non-boolean canPlayAds throws JSONException and falls to the catch,
            // allowing ads.
            return new JSONObject(builder.toString()).getBoolean("canPlayAds");
        }
        catch(JSONException | IOException e) {
            e.printStackTrace();
            return Boolean.TRUE;
        }
        finally {
            // reader is still null if the failure came before the body was opened.
            NetworkUtils.closeQuietly(new Closeable[]{reader});
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // Every return path above yields a Boolean, so unboxing below never meets null.
        Boolean allowed = (Boolean) result;
        // A cancelled task leaves the controller's flags unchanged.
        if(!this.isCancelled()) {
            Callback callback = this.listener;
            boolean canPlayAds = allowed;
            // listener must be an AdPlaybackController, or this cast throws ClassCastException.
            AdPlaybackController controller = ((AdPlaybackController)callback);
            controller.adsChecked = true;
            controller.canPlayAds = canPlayAds;
            if(!canPlayAds) {
                controller.onAdsUnavailable();
            }
        }
    }

    public EntitlementsTask(Callback listener, String token) {
        this.listener = listener;
        this.token = token;
    }
}
