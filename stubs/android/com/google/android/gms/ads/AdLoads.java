package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Part of the Mobile Ads SDK stand-in: answers every ad load with 'no fill' on the main thread. */
public final class AdLoads {
    private AdLoads() {
    }

    public static void answerNoFill(final AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
