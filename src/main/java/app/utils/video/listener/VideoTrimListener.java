package app.utils.video.listener;

import android.net.Uri;

/**
 * Outcome of a trim: the trimmed video's uri, or a cancel.
 */
public interface VideoTrimListener {
    void onTrimSuccess(Uri trimmedVideoUri);

    void onTrimCancelled();
}
