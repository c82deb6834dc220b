package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK ad request: carries nothing, since no ad is ever served. */
public class AdRequest {
    /** Error code the real SDK gives when the network has no ad to fill the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
