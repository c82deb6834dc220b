package com.google.android.gms.auth.api.phone;

import android.content.Context;

/**
 * Stand-in for Play Services' SMS Retriever API (play-services-auth-api-phone is not served here).
 * No SMS reaches this device through Play Services, so starting the retriever fails and the OTP is
 * typed by hand.
 */
public final class SmsRetriever {

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
