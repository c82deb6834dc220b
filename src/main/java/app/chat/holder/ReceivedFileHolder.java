package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.misarel.views.CustomTextView;

import app.chat.R;

/**
 * Holder for received file in chat screen.
 *
 */
public class ReceivedFileHolder extends FavouriteMessageHolder {

    /**
     * Space in file received view.
     */
    public View spaceView;

    /**
     * Layout of received file.
     */
    public View fileLayout;

    /**
     * Profile image of received file in chat screen.
     */
    public ImageView pictureImage;

    /**
     * Text of received file in chat.
     */
    public CustomTextView nameText;

    /**
     * Download of received file in chat.
     */
    public ImageView downloadImage;

    /**
     * Progress of received file in chat.
     */
    public ProgressBar downloadProgress;

    /**
     * Cancel of received file in chat screen.
     */
    public ImageView cancelImage;

    /**
     * Size of received file in chat screen.
     */
    public CustomTextView sizeText;

    /**
     * Favorite of received file in chat screen.
     */
    public ImageView favoriteImage;

    /**
     * Time of received file in chat screen.
     */
    public CustomTextView timeText;

    /**
     * Forward of received file in chat.
     */
    public ImageView forwardImage;


    /**
     * Constructor of Received File Holder.
     *
     * @param itemView view.
     */
    public ReceivedFileHolder(View itemView) {
        // Every field is searched across the whole row, and ids the layout lacks leave null
        // fields. Picture, name and size use the same ids as SentFileHolder, and forward uses
        // send_img_forward like the sent holders.
        super(itemView);
        spaceView = itemView.findViewById(R.id.space_view);
        fileLayout = itemView.findViewById(R.id.layout_file_received_view);
        pictureImage = itemView.findViewById(R.id.image_file_picture);
        nameText = itemView.findViewById(R.id.text_file_name);
        downloadImage = itemView.findViewById(R.id.image_file_download);
        downloadProgress = itemView.findViewById(R.id.progress_file_download);
        cancelImage = itemView.findViewById(R.id.image_file_download_cancel);
        sizeText = itemView.findViewById(R.id.text_file_size);
        favoriteImage = itemView.findViewById(R.id.image_file_favorite);
        timeText = itemView.findViewById(R.id.text_file_received_time);
        forwardImage = itemView.findViewById(R.id.send_img_forward);
    }
}
