package app.utils.video.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts trim results to the main thread under an id, so a cancel can drop the posts of that id.
 */
public final class VideoFileHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private VideoFileHelper() {
    }

    public static void post(Runnable work, String id) {
        HANDLER.postAtTime(work, id, android.os.SystemClock.uptimeMillis());
    }

    /** Drops the not yet run posts of this id. */
    public static void release(String id) {
        HANDLER.removeCallbacksAndMessages(id);
    }
}
