package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misarel.views.CustomTextView;

import app.chat.R;

/**
 * Holder for Received Image in chat screen.
 *
 */
public class ReceivedImageHolder extends FavouriteMessageHolder {

    /**
     * Received image row view in chat.
     */
    public View imageRowView;

    /**
     * Received image time in chat.
     */
    public TextView timeText;

    /**
     * Received image star in chat.
     */
    public ImageView starImage;


    /**
     * Size of received image in chat.
     */
    public TextView sizeText;

    /**
     * Received retry in chat.
     */
    public TextView retryText;

    /**
     * Received image in chat.
     */
    public ImageView imageView;

    /**
     * Progress while receiving image in chat.
     */
    public ProgressBar progressBar;

    /**
     * Download view in receiver image in chat.
     */
    public View downloadView;

    /**
     * Received image layout in chat.
     */
    public View imageLayout;

    /**
     * Cancel in receiver image in chat.
     */
    public ImageView cancelImage;


    /**
     * Forward image in received chat.
     */
    public ImageView forwardImage;

    /**
     * Space view in receiver image in chat.
     */
    public View spaceView;

    /**
     * Caption view for received image in chat.
     */
    public View captionView;

    /**
     * Caption text for received image in chat.
     */
    public TextView captionText;

    /**
     * Caption time for received image in chat.
     */
    public TextView captionTimeText;

    /**
     * Root layout received image in chat.
     */
    public RelativeLayout rootLayout;

    /**
     * Translated caption for received image in chat.
     */
    public CustomTextView translatedCaptionText;


    /**
     * Constructor for ReceivedImageHolder.
     *
     * @param itemView view.
     */
    public ReceivedImageHolder(View itemView) {
        // Also the base for the video and grouped image item holders, so each of their layouts is
        // searched for these same ids.
        super(itemView);
        imageRowView = itemView.findViewById(R.id.view_chat_rev_img);
        timeText = itemView.findViewById(R.id.text_receive_time);
        starImage = itemView.findViewById(R.id.ic_star_rv);
        sizeText = itemView.findViewById(R.id.text_file_size);
        retryText = itemView.findViewById(R.id.text_receiver_retry);
        imageView = itemView.findViewById(R.id.image_receive_item);
        progressBar = itemView.findViewById(R.id.progress_image_receive);
        downloadView = itemView.findViewById(R.id.view_receive_download);
        imageLayout = itemView.findViewById(R.id.row_chat_image);
        cancelImage = itemView.findViewById(R.id.img_download_cancel);
        spaceView = itemView.findViewById(R.id.space_view);
        captionView = itemView.findViewById(R.id.view_rev_image_caption);
        // Caption children are searched only inside captionView, not the whole row. captionView
        // must exist in the layout or this throws NullPointerException, and a same-named id
        // elsewhere in the row is never picked up.
        captionText = captionView.
                findViewById(R.id.txt_caption_rev_chat);
        captionTimeText = captionView.
                findViewById(R.id.caption_text_receive_time);
        rootLayout = itemView.findViewById(R.id.rl_root_layout);
        // Unlike the caption text above, the translated caption is searched across the whole row,
        // so it need not sit inside the caption container.
        translatedCaptionText = itemView.findViewById(R.id.txt_caption_rev_chat_translated);
        forwardImage = itemView.findViewById(R.id.received_img_forward);
    }
}
