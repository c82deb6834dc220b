package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.R;

/**
 * Holder for Received Video in chat screen.
 *
 */
public class ReceivedVideoHolder extends ReceivedImageHolder {

    /**
     * Play button on the video.
     */
    public final ImageView playImage;

    /**
     * Type of the video in chat.
     */
    public final ImageView chatTypeImage;

    /**
     * Duration of the received video.
     */
    public final TextView durationText;

    /**
     * Constructor of ReceivedVideoHolder.
     *
     * @param itemView view.
     */
    public ReceivedVideoHolder(View itemView) {
        // ReceivedImageHolder dereferences its caption container. The video row layout must
        // therefore contain view_rev_image_caption, or the super call throws NullPointerException.
        // Only the video overlays are added here.
        super(itemView);
        playImage = itemView.findViewById(R.id.image_receive_play);
        chatTypeImage = itemView.findViewById(R.id.image_receive_chat_type);
        durationText = itemView.findViewById(R.id.text_video_receive_duration);
    }
}
