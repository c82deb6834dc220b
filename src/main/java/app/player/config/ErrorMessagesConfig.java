package app.player.config;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.ads.JsonSerializable;
import app.ads.error.ErrorType;
import f.b0.a.resources.StringResources;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorMessagesConfig implements JsonSerializable {
    /**
     * Held weakly so the config does not keep the Context alive. Once the Context is collected,
     * toJson returns an empty object.
     */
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
            JSONObject jSONObject = new JSONObject();
            // Output shape is {language: {"errors": {a..f}}}, keyed by the default locale's
            // language code, e.g. {"en": {"errors": {...}}}. Only the current locale is included.
            String language = Locale.getDefault().getLanguage();
            JSONObject jSONObject2 = new JSONObject();
            JSONObject jSONObject3 = new JSONObject();
            ErrorType errorType = ErrorType.badConnection;
            String string = context.getString(StringResources.jw_error_bad_connection);
            // put with a null value leaves the key out, so an empty string resource removes that
            // message instead of sending "".
            jSONObject3.put("a", !string.isEmpty() ? string : null);
            ErrorType errorType2 = ErrorType.cantLoadPlayer;
            String string2 = context.getString(StringResources.jw_error_cant_load_player);
            jSONObject3.put("b", !string2.isEmpty() ? string2 : null);
            ErrorType errorType3 = ErrorType.cantPlayVideo;
            String string3 = context.getString(StringResources.jw_error_cant_play_video);
            jSONObject3.put("c", !string3.isEmpty() ? string3 : null);
            ErrorType errorType4 = ErrorType.liveStreamDown;
            String string4 = context.getString(StringResources.jw_error_live_stream_down);
            jSONObject3.put("d", !string4.isEmpty() ? string4 : null);
            ErrorType errorType5 = ErrorType.protectedContent;
            String string5 = context.getString(StringResources.jw_error_protected_content);
            jSONObject3.put("e", !string5.isEmpty() ? string5 : null);
            ErrorType errorType6 = ErrorType.technicalError;
            String string6 = context.getString(StringResources.jw_error_technical_error);
            jSONObject3.put("f", !string6.isEmpty() ? string6 : null);
            jSONObject2.put("errors", jSONObject3);
            jSONObject.put(language, jSONObject2);
            return jSONObject;
        } catch (JSONException e2) {
            // Any JSON error discards everything built so far, and the method returns an empty
            // object.
            e2.getMessage();
            return new JSONObject();
        }
    }
}
