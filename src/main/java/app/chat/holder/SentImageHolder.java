package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.chat.R;

/**
 * Holder for Sent Image in Chat Screen.
 *
 */
public class SentImageHolder extends FavouriteMessageHolder {

    /**
     * Image row view in chat.
     */
    public View imageRowView;

    /**
     * Image time in chat.
     */
    public TextView timeText;

    /**
     * Image star in chat.
     */
    public ImageView starImage;

    /**
     * Size of image in chat.
     */
    public TextView sizeText;

    /**
     * Retry in image in chat.
     */
    public TextView retryText;

    /**
     * Image upload in chat.
     */
    public ImageView imageView;

    /**
     * Status of image in chat.
     */
    public ImageView statusImage;

    /**
     * Progress Spinner while uploading image in chat.
     */
    public ProgressBar progressSpinner;

    /**
     * Progress while uploading image in chat.
     */
    public ProgressBar progressBar;

    /**
     * Image layout in chat.
     */
    public View imageLayout;

    /**
     * Cancel image in chat.
     */
    public ImageView cancelImage;


    /**
     * forward image in chat.
     */
    public ImageView forwardImage;


    /**
     * Space in image in chat.
     */
    public View spaceView;

    /**
     * Caption view in image in chat.
     */
    public View captionView;

    /**
     * Caption text in image in chat.
     */
    public TextView captionText;

    /**
     * Status of caption in chat.
     */
    public ImageView captionStatusImage;

    /**
     * Caption Time in image in chat.
     */
    public TextView captionTimeText;

    /**
     * Carbon download view in image in chat.
     */
    public View carbonDownloadView;

    /**
     * Size of the carbon download message in chat screen.
     */
    public TextView carbonSizeText;

    /**
     * Constructor of SentImageHolder.
     *
     * @param itemView view.
     */
    public SentImageHolder(View itemView) {
        // Base for the video and balloon holders. Their layouts must also contain the caption and
        // carbon download containers, because both are dereferenced below.
        super(itemView);
        imageRowView = itemView.findViewById(R.id.view_chat_send_img);
        timeText = itemView.findViewById(R.id.text_message_sent_time);
        starImage = itemView.findViewById(R.id.ic_star);
        sizeText = itemView.findViewById(R.id.text_file_size);
        retryText = itemView.findViewById(R.id.text_retry);
        imageView = itemView.findViewById(R.id.image_send_item);
        statusImage = itemView.findViewById(R.id.image_message_status);
        progressSpinner = itemView.findViewById(R.id.progress_send_image_rotate);
        progressBar = itemView.findViewById(R.id.progress_send_image);
        imageLayout = itemView.findViewById(R.id.row_chat_image);
        cancelImage = itemView.findViewById(R.id.img_upload_cancel);
        spaceView = itemView.findViewById(R.id.space_view);
        captionView = itemView.findViewById(R.id.view_sent_image_caption);
        // Caption children are searched only under captionView. It must be present, or this throws
        // NullPointerException.
        captionText = captionView.
                findViewById(R.id.txt_caption_sent_chat);
        captionStatusImage = captionView.
                findViewById(R.id.caption_image_send_status);
        captionTimeText = captionView.
                findViewById(R.id.caption_text_send_image_time);
        carbonDownloadView = itemView.findViewById(R.id.view_sent_carbon_download);
        // text_file_size is also the id used for sizeText. Searching from carbonDownloadView picks
        // the copy inside that view, while the itemView lookup above returns whichever match the
        // row traversal meets first.
        carbonSizeText = carbonDownloadView
                .findViewById(R.id.text_file_size);
        forwardImage = itemView.findViewById(R.id.send_img_forward);

    }
}
