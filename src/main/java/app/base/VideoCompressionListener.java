/*
 * Receives transcoder callbacks for one video message compressed from
 * MediaMessageHelper.validateAndSendMessage, using the message, context, start time and output
 * path fixed at construction. On completion it removes the message's entry from
 * MediaMessageHelper.compressionTasks and switches the media path to the output file when that
 * file exists. It then starts the upload through updateMediaStatus. On failure it cancels and
 * removes the task and falls back to compressVideoFailure, which uploads the original file.
 * Progress and cancel callbacks only log.
 */
package app.base;

import android.content.Context;
import android.os.SystemClock;

import net.ypresto.androidtranscoder.MediaTranscoder;

import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;

import java.io.File;
import java.util.concurrent.Future;

/*
 * VideoCompressionListener to handle compression progress, success, and failure
 */
public final class VideoCompressionListener implements MediaTranscoder.Listener {

    /**
     * Taken from SystemClock.uptimeMillis() when compression starts, so it is comparable only with
     * the same clock.
     */
    public final long startTime;
    public final Message message;
    public final Context context;
    public final String outputPath;

    public VideoCompressionListener(long startTime, Message message, Context context, String outputPath) {
        this.startTime = startTime;
        this.message = message;
        this.context = context;
        this.outputPath = outputPath;
    }

    @Override
    public void onTranscodeProgress(double percentage) {
        LogMessage.d("d", "Compression progress: " + percentage);
    }

    @Override
    public void onTranscodeCanceled() {
        LogMessage.d("d", "Compression cancelled ");
    }

    @Override
    public void onTranscodeCompleted() {
        // Elapsed time, e.g. a start of 1000 and a current 4500 gives 3500 ms.
        long endTime = SystemClock.uptimeMillis() - startTime;
        LogMessage.d("d", "compression took " + endTime
                + "ms");

        // Removed before uploading, so cancelUpload no longer finds a finished task for this
        // message.
        MediaMessageHelper.compressionTasks.remove(message.getMid());

        LogMessage.v("d", "Compress success");

        // Use the compressed file only if it was written
        MessageDetail messageDetail = message.getMsgBody();
        MediaDetail mediaDetail = messageDetail.getMedia();
        // Keeps a null path from reaching the File constructor, which would throw.
        File file = new File(Utils.returnEmptyStringIfNull(outputPath));
        // If no output was written, the original local path is kept and the uncompressed video is
        // uploaded.
        if (file.exists()) {
            mediaDetail.setLocalPath(outputPath);
            messageDetail.setMedia(mediaDetail);
            message.setMsgBody(messageDetail);
        }
        MediaMessageHelper.updateMediaStatus(context, message);
    }

    @Override
    public void onTranscodeFailed(Exception e) {
        LogMessage.d("d", "Compression failed ");

        // Also remove the task immediately upon failure
        Future<Void> task = MediaMessageHelper.compressionTasks.get(message.getMid());
        if (task != null) {
            // Returns false if the task had already finished; the result is only logged.
            boolean cancellationStatus = task.cancel(true);
            LogMessage.d("d", "handleVideoCompressionFailure#compression cancellation status: "
                    + cancellationStatus);
            MediaMessageHelper.compressionTasks.remove(message.getMid());
        }

        // Runs whether or not a task was registered, so the original video is still uploaded.
        MediaMessageHelper.compressVideoFailure(context, message);
    }
}
