/*
 * Stand-in for LightCompressor's VideoCompressor, which no registry here serves: start() copies the
 * source video to the destination on a background thread (no re-encoding) and reports onStart,
 * onProgress, then onSuccess or onFailure to the listener on the main thread, as the library does.
 */
package com.abedelazizshe.lightcompressorlibrary;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class VideoCompressor {
    public static final VideoCompressor INSTANCE = new VideoCompressor();

    private VideoCompressor() {
    }

    public void start(final String srcPath, final String destPath, final CompressionListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                Files.copy(new File(srcPath).toPath(), new File(destPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                main.post(() -> {
                    listener.onProgress(100f);
                    listener.onSuccess();
                });
            } catch (Exception e) {
                final String message = String.valueOf(e.getMessage());
                main.post(() -> listener.onFailure(message));
            }
        }).start();
    }
}
