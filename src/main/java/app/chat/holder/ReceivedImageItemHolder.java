package app.chat.holder;

import android.view.View;

/**
 * Holder for Image Items of the received images in one group.
 *
 */
public class ReceivedImageItemHolder extends ReceivedImageHolder {

    /**
     * constructor for Received Image Item Holder.
     *
     * @param itemView view.
     */
    public ReceivedImageItemHolder(View itemView) {
        // Adds no views. The grouped item layout must satisfy ReceivedImageHolder, including its
        // caption container.
        super(itemView);
    }
}
