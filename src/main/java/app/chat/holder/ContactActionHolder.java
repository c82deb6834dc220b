package app.chat.holder;

import android.view.View;
import android.widget.ImageView;

import com.misarel.views.CustomTextView;

import app.chat.R;

/**
 * Holder for contact Action in Chat screen.
 *
 */
public class ContactActionHolder extends ContactHolder {

    /**
     * Action to be performed on the contact in chat screen.
     */
    public CustomTextView actionText;

    /**
     * status of the contact in chat screen.
     */
    public final ImageView statusImage;

    /**
     * Constructor of the contact action holder.
     *
     * @param itemView view.
     */
    public ContactActionHolder(View itemView) {
        super(itemView);
        actionText = itemView.findViewById(R.id.text_contact_action);
        // The status icon is found by the audio status id, so the contact action layout must
        // define image_audio_status.
        statusImage = itemView.findViewById(R.id.image_audio_status);
    }
}
