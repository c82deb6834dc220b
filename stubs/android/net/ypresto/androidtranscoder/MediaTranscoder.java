package net.ypresto.androidtranscoder;

import android.os.Handler;
import android.os.Looper;

import net.ypresto.androidtranscoder.format.MediaFormatStrategy;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * Stand-in for android-transcoder's MediaTranscoder (the library is not served here): no codec
 * is available, so every transcode is reported failed through the listener (posted to the main
 * looper, as the library reports its results) and the caller keeps the original file.
 */
public class MediaTranscoder {
    private static final MediaTranscoder INSTANCE = new MediaTranscoder();

    public interface Listener {
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    private MediaTranscoder() {
    }

    public static MediaTranscoder getInstance() {
        return INSTANCE;
    }

    public Future<Void> transcodeVideo(String inPath, String outPath, MediaFormatStrategy outFormatStrategy,
                                       Listener listener) throws IOException {
        UnsupportedOperationException failure =
                new UnsupportedOperationException("video transcoding is not available");
        new Handler(Looper.getMainLooper()).post(() -> listener.onTranscodeFailed(failure));
        CompletableFuture<Void> future = new CompletableFuture<>();
        future.completeExceptionally(failure);
        return future;
    }
}
