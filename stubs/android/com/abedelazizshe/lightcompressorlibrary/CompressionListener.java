/*
 * Stand-in for LightCompressor's CompressionListener (com.abedelazizshe.lightcompressorlibrary),
 * which no registry here serves. The project's listener overrides none of the callbacks, so they
 * default to doing nothing.
 */
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {
    default void onStart() {
    }

    default void onSuccess() {
    }

    default void onFailure(String failureMessage) {
    }

    default void onProgress(float percent) {
    }

    default void onCancelled() {
    }
}
