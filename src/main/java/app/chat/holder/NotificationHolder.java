package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import app.chat.R;

/**
 * Holder for notification in chat screen.
 *
 */
public class NotificationHolder extends DateHeaderHolder {

    /**
     * Text of the notification received/exit user in chat.
     */
    public final TextView notificationText;

    /**
     * constructor of notification holder.
     *
     * @param itemView view.
     */
    public NotificationHolder(View itemView) {
        // Inherits the date stub lookup. showDate works only if this layout also holds
        // view_message_date.
        super(itemView);
        notificationText = itemView.findViewById(R.id.text_notification);
    }
}
