/*
 * Stand-in for LightCompressor's VideoCompressor, which no registry here serves: start() copies the
 * source video to the destination on a background thread (no re-encoding) and reports onStart,
 * then onSuccess or onFailure, to the listener.
 */
package com.abedelazizshe.lightcompressorlibrary;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class VideoCompressor {
    public static final VideoCompressor INSTANCE = new VideoCompressor();

    private VideoCompressor() {
    }

    public void start(final String srcPath, final String destPath, final CompressionListener listener) {
        new Thread(() -> {
            listener.onStart();
            try {
                Files.copy(new File(srcPath).toPath(), new File(destPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                listener.onProgress(100f);
                listener.onSuccess();
            } catch (Exception e) {
                listener.onFailure(String.valueOf(e.getMessage()));
            }
        }).start();
    }
}
