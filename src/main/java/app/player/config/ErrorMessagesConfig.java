/*
 * Builds the table of localized player error messages as JSON, keyed by the device's default
 * language. It holds the Context only through a weak reference, so this object does not keep the
 * Context alive. Once the Context has been collected, toJson returns an empty object.
 * PlayerConfig.buildConfigJson puts the result under "intl".
 */
package app.player.config;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.ads.JsonSerializable;
import f.b0.a.resources.StringResources;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorMessagesConfig implements JsonSerializable {
    public final WeakReference<Context> contextRef;

    public ErrorMessagesConfig(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final JSONObject toJson() {
        try {
            Context context = this.contextRef.get();
            if (context == null) {
                return new JSONObject();
            }
            // The result has the shape {language: {"errors": {"a": ..., "f": ...}}}; under an
            // English default locale the outer key is "en".
            JSONObject byLanguage = new JSONObject();
            String language = Locale.getDefault().getLanguage();
            JSONObject languageJson = new JSONObject();
            JSONObject errors = new JSONObject();
            String badConnection = context.getString(StringResources.jw_error_bad_connection);
            // A blank string becomes null, and JSONObject.put with a null value removes the name,
            // so an empty resource leaves its key out instead of writing "".
            errors.put("a", !badConnection.isEmpty() ? badConnection : null);
            String cantLoadPlayer = context.getString(StringResources.jw_error_cant_load_player);
            errors.put("b", !cantLoadPlayer.isEmpty() ? cantLoadPlayer : null);
            String cantPlayVideo = context.getString(StringResources.jw_error_cant_play_video);
            errors.put("c", !cantPlayVideo.isEmpty() ? cantPlayVideo : null);
            String liveStreamDown = context.getString(StringResources.jw_error_live_stream_down);
            errors.put("d", !liveStreamDown.isEmpty() ? liveStreamDown : null);
            String protectedContent = context.getString(StringResources.jw_error_protected_content);
            errors.put("e", !protectedContent.isEmpty() ? protectedContent : null);
            String technicalError = context.getString(StringResources.jw_error_technical_error);
            errors.put("f", !technicalError.isEmpty() ? technicalError : null);
            languageJson.put("errors", errors);
            byLanguage.put(language, languageJson);
            return byLanguage;
        } catch (JSONException e) {
            e.getMessage();
            return new JSONObject();
        }
    }
}
