package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.misarel.views.CustomTextView;

import app.chat.R;

/**
 * Holder for sent file in chat screen.
 *
 */
public class SentFileHolder extends FavouriteMessageHolder {

    /**
     * Space in the view of the sent file.
     */
    public View spaceView;

    /**
     * File layout of the sent file.
     */
    public View fileLayout;

    /**
     * Image of the sent file.
     */
    public ImageView pictureImage;

    /**
     * Name of the sent file.
     */
    public CustomTextView nameText;

    /**
     * Upload of the sent file.
     */
    public ImageView uploadImage;

    /**
     * Progress bar of the sent file.
     */
    public ProgressBar uploadProgress;

    /**
     * Cancel option of the sent file.
     */
    public ImageView cancelImage;

    /**
     * Size of the sent file.
     */
    public CustomTextView sizeText;

    /**
     * Favorite option of the sent file.
     */
    public ImageView favoriteImage;

    /**
     * Forward option of the sent file.
     */
    public ImageView forwardImage;


    /**
     * Status of the sent file.
     */
    public ImageView statusImage;

    /**
     * Time of the sent file.
     */
    public CustomTextView timeText;

    /**
     * Constructor of SentFileHolder.
     *
     * @param itemView view.
     */
    public SentFileHolder(View itemView) {
        // Shares image_file_picture, text_file_name, text_file_size and image_file_favorite with
        // ReceivedFileHolder. Only the upload, cancel, status and time views use ids specific to
        // the sent side. Missing ids leave fields null.
        super(itemView);
        spaceView = itemView.findViewById(R.id.space_view);
        fileLayout = itemView.findViewById(R.id.layout_file_sent_view);
        pictureImage = itemView.findViewById(R.id.image_file_picture);
        nameText = itemView.findViewById(R.id.text_file_name);
        uploadImage = itemView.findViewById(R.id.image_file_upload);
        uploadProgress = itemView.findViewById(R.id.progress_file_upload);
        cancelImage = itemView.findViewById(R.id.image_file_upload_cancel);
        sizeText = itemView.findViewById(R.id.text_file_size);
        favoriteImage = itemView.findViewById(R.id.image_file_favorite);
        statusImage = itemView.findViewById(R.id.image_file_status);
        timeText = itemView.findViewById(R.id.text_file_sent_time);
        forwardImage = itemView.findViewById(R.id.send_img_forward);
    }
}
