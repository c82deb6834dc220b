package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.R;

/**
 * Holder for Sent Video in chat screen.
 *
 */
public class SentVideoHolder extends SentImageHolder {

    /**
     * Play button on the sent video.
     */
    public final ImageView playImage;

    /**
     * Type of the sent video in the chat screen.
     */
    public final ImageView chatTypeImage;

    /**
     * Duration of the sent video in the chat screen.
     */
    public final TextView durationText;

    /**
     * Constructor of SentVideoHolder.
     *
     * @param itemView view.
     */
    public SentVideoHolder(View itemView) {
        // SentImageHolder dereferences its caption and carbon containers. This layout must hold
        // view_sent_image_caption and view_sent_carbon_download, or the super call throws
        // NullPointerException.
        super(itemView);
        playImage = itemView.findViewById(R.id.image_send_play);
        chatTypeImage = itemView.findViewById(R.id.image_sent_chat_type);
        durationText = itemView.findViewById(R.id.text_video_send_duration);
    }
}
