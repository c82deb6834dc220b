package app.chat.holder;

import android.view.View;

/**
 * Holder for sent audio in chat screen.
 *
 */
public class AudioSentHolder extends AudioHolder {

    /**
     * Constructor of AudioSentHolder.
     *
     * @param itemView view.
     */
    public AudioSentHolder(View itemView) {
        // Adds no views of its own. All lookups come from AudioHolder and run on this same row.
        super(itemView);
    }
}
