package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK full-screen ad lifecycle callback. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
