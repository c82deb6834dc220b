package app.media.callback;

import android.content.Context;

import com.talvotra.model.Message;

/**
 *
 * Interface to get the message and set the download task for its media
 * */
public interface DownloadTask {

    Message getMessage();

    void setDownloadTask();

    Context getContext();

    boolean isTaskCancelled();

    /**
     * Listener that gets the completion and progress callbacks for this message's media.
     */
    MediaTransferListener getMediaCompletionListener();
}
