package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Play Services' SmsRetrieverClient (see SmsRetriever). */
public class SmsRetrieverClient {

    public Task<Void> startSmsRetriever() {
        return Tasks.forException(new IllegalStateException("SMS Retriever is not available"));
    }
}
