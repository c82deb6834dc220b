package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK load error; {@link #noFill()} is the only answer a load gets. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show.", "com.google.android.gms.ads");
    }
}
