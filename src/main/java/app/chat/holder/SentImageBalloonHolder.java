package app.chat.holder;

import android.view.View;
import android.widget.LinearLayout;

import app.chat.R;

/**
 * Holder for Sent Image Balloon.
 *
 */
public class SentImageBalloonHolder extends SentImageHolder {

    /**
     * Balloon layout of the sent image in chat screen.
     */
    public LinearLayout balloonLayout;

    /**
     * Constructor of Sent Image Balloon Holder.
     *
     * @param itemView view.
     */
    public SentImageBalloonHolder(View itemView) {
        super(itemView);
        // Runs after the SentImageHolder lookups, so the balloon layout must also contain the
        // caption and carbon containers.
        balloonLayout = itemView.findViewById(R.id.baloon);
    }
}
