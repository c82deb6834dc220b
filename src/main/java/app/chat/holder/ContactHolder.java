package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.misarel.views.CircularImageView;
import com.misarel.views.CustomTextView;

import app.chat.R;

/**
 * Holder for sent contact in chat screen.
 *
 */
public class ContactHolder extends FavouriteMessageHolder {

    /**
     * Row layout of the contact in chat.
     */
    public LinearLayout rowLayout;

    /**
     * Space in the contact in chat.
     */
    public View spaceView;

    /**
     * Profile image of the contact in chat.
     */
    public CircularImageView pictureImage;

    /**
     * Contact name sent or received in chat.
     */
    public CustomTextView nameText;

    /**
     * Favorite image of the contact in chat.
     */
    public ImageView favoriteImage;

    /**
     * Time at which the contact message sent or received in chat.
     */
    public CustomTextView timeText;

    /**
     * Constructor of contact holder.
     *
     * @param itemView view.
     */
    public ContactHolder(View itemView) {
        // Also the base for ContactSaveHolder and ContactActionHolder, whose own lookups run after
        // these. Fields stay null where a layout lacks an id.
        super(itemView);
        rowLayout = itemView.findViewById(R.id.row_chat_contact);
        spaceView = itemView.findViewById(R.id.space_view);
        pictureImage = itemView.findViewById(R.id.image_contact_picture);
        nameText = itemView.findViewById(R.id.text_contact_name);
        // Favourite and time are found by the audio layout ids, so every contact row layout must
        // define image_audio_favorite and text_audio_time.
        favoriteImage = itemView.findViewById(R.id.image_audio_favorite);
        timeText = itemView.findViewById(R.id.text_audio_time);
    }
}
