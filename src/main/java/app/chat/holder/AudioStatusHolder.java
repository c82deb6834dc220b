package app.chat.holder;

import android.view.View;

import app.chat.R;

/**
 * Holder for Sent audio Status view in chat screen.
 *
 */
public class AudioStatusHolder extends AudioHolder {

    /**
     * Constructor of AudioStatusHolder.
     *
     * @param itemView view.
     */
    public AudioStatusHolder(View itemView) {
        super(itemView);
        // Only this subclass fills audioStatusImage. AudioHolder leaves it null, which is why that
        // field is not final there.
        audioStatusImage = itemView.findViewById(R.id.image_audio_status);
    }
}
