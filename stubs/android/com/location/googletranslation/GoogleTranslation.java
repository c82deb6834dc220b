package com.location.googletranslation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.location.googletranslation.pojo.Languages;

import java.util.List;

/**
 * Stand-in for the Google Translation client library: that library asks the online translation
 * service, which no one serves here, so every request ends in the listener's onFailed on the main
 * thread, as the library's does when its request fails.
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
        mainHandler.post(() -> listener.onFailed(SERVICE_UNAVAILABLE));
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
