/*
 * Produces the duration text for audio and video message rows. getFormattedDuration reads the
 * duration in milliseconds from a local file's metadata and formats it as hours, minutes and
 * seconds, or as minutes and seconds. bindMediaDuration chooses between that computed value and
 * the duration already stored on the message, based on a receive status.
 */
package app.call;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ResourceIds;

import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;

import java.util.concurrent.TimeUnit;

public class MediaDurationHelper {


    /**
     * To get the formatted total duration of a media file.
     *
     * @param context the context.
     * @param url     the file uri.
     * @return formatted duration text.
     */
    public String getFormattedDuration(final Context context, final String url) {
        String total = "";
        try {
            Uri uri;
            // Only the path part of the parsed URI is given to the retriever, so a file URI and a
            // plain path both work.
            uri = Uri.parse(url);
            String filePath = uri.getPath();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            String duration;
            try {
                mediaMetadataRetriever.setDataSource(filePath);
                duration =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } catch (RuntimeException e) {
                // The retriever is released before the exception is rethrown, so its native
                // resources are freed on failure too.
                mediaMetadataRetriever.release();
                throw e;
            }
            // The raw millisecond string is copied into total before parsing. If a later step
            // throws, the method returns that raw value, which may be null, instead of the empty
            // string.
            total = duration;
            mediaMetadataRetriever.release();
            if
            (TimeUnit.MILLISECONDS.toHours(Long.parseLong(duration)) != 0) {
                // Example: 3725000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
                // seconds, and these are passed to the with-hour format resource.
                total = String.format(context.getString(ResourceIds.text_media_duration_with_hour),
                        TimeUnit.MILLISECONDS.toHours(Long.parseLong(duration)),
                        TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(duration))
                                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                                .toHours(Long.parseLong(duration))),
                        TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(duration))
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                .toMinutes(Long.parseLong(duration))));

            } else if (TimeUnit.MILLISECONDS.toHours(Long.parseLong(duration)) == 0) {

                // Example: 125000 ms gives 0 hours, so 2 minutes and 125 - 120 = 5 seconds are
                // passed to the format without hours.
                total = String.format(context.getString(ResourceIds.text_media_duration),
                        TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(duration))
                                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                                .toHours(Long.parseLong(duration))),
                        TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(duration))
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                .toMinutes(Long.parseLong(duration))));

            }
        } catch (Exception e) {
            LogMessage.e("ChatApp", e);
        }
        return total;
    }

    public void bindMediaDuration(final Context context, final TextView textView, int receiveStatus, Message message, ImageView playsign) {
        MessageDetail msgBody = message.getMsgBody();

        // The play sign is only ever made visible here and never hidden, so a recycled view keeps
        // whatever visibility it already had.
        if (msgBody.getMessageType().equalsIgnoreCase("video")) {
            playsign.setVisibility(View.VISIBLE);
        }
        if ((msgBody.getMessageType().equalsIgnoreCase("video")) || (msgBody.getMessageType().equalsIgnoreCase("audio"))) {
                    // Statuses 2 and 4 read the duration from the local file; every other status
                    // uses the duration stored on the message's media.
                    if (receiveStatus != 4 && receiveStatus != 2) {
                        textView.setText(Utils.returnEmptyStringIfNull(msgBody.getMedia().getDuration()));
                    } else {
                        String duration = new MediaDurationHelper().getFormattedDuration(context, msgBody.getMedia().getLocalPath());
                        textView.setText(duration);
                    }
        } else {
            // Messages that are neither video nor audio hide the duration text.
            textView.setVisibility(View.GONE);
        }
    }
}
