package com.location.googletranslation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.location.googletranslation.pojo.Languages;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Google Translation client library. A translation needs the online service's
 * model, which this host lacks, so it ends in the listener's onFailed on the main thread, as the
 * library's does when its request fails. The language list is answered on the main thread: the
 * languages java.util.Locale knows, each with its code and its name in the target language, by name.
 */
public class GoogleTranslation {
    public static final String SERVICE_UNAVAILABLE = "Translation service is not available";
    private static GoogleTranslation instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized GoogleTranslation getInstance() {
        if (instance == null) {
            instance = new GoogleTranslation();
        }
        return instance;
    }

    public void getTranslatedText(Context context, String text, String sourceLanguage, String targetLanguage,
                                  GoogleTranslationListener listener) {
        mainHandler.post(() -> listener.onFailed(SERVICE_UNAVAILABLE));
    }

    public void getLanguageList(Context context, String targetLanguage, String apiKey,
                                GoogleLanguageListListener listener) {
        Locale target = Locale.forLanguageTag(targetLanguage);
        Map<String, String> byName = new TreeMap<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            if (!locale.getLanguage().isEmpty()) byName.put(locale.getDisplayLanguage(target), locale.getLanguage());
        }
        List<Languages> languages = new ArrayList<>();
        for (Map.Entry<String, String> language : byName.entrySet()) languages.add(new Languages(language.getValue(), language.getKey()));
        mainHandler.post(() -> listener.onSuccess(languages));
    }

    public interface GoogleTranslationListener {
        void onSuccess(String s);

        void onFailed(String s);
    }

    public interface GoogleLanguageListListener {
        void onSuccess(List<Languages> response);

        void onFailed(String message);
    }
}
