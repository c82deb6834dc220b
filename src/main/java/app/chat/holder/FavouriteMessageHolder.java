/*
 * Holds the view references for the favourite block of a chat row and fills them from three
 * strings. The constructor looks each view up once in the row, and bindFavourite writes the sender
 * name, receiver name and date into the views it found. Any lookup can return null when the
 * inflated layout has no view with that id, so bindFavourite checks each field before writing. It
 * extends DateHeaderHolder, so the date header stays available to subclasses.
 */
package app.chat.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misarel.views.CustomTextView;

import app.chat.R;

public class FavouriteMessageHolder extends DateHeaderHolder{
    public TextView header;
    public ViewStub senderNameStub;
    public CustomTextView favouriteSenderName;
    public CustomTextView favouriteReceiverName;
    public CustomTextView favouriteMessageDate;
    public View favouriteSeparator;
    public RelativeLayout favouriteLayout;

    public FavouriteMessageHolder(@NonNull View itemView) {
        super(itemView);
        this.senderNameStub = itemView.findViewById(R.id.view_sender_name);
        this.favouriteLayout = itemView.findViewById(R.id.favourite_name);
        this.favouriteSenderName = itemView.findViewById(R.id.favourite_sender_name);
        this.favouriteReceiverName = itemView.findViewById(R.id.favourite_receiver_name);
        this.favouriteMessageDate = itemView.findViewById(R.id.favourite_message_date);
        this.favouriteSeparator = itemView.findViewById(R.id.view_favourite_separator);
    }

    public void bindFavourite(final String senderName, final String receiverName, final String messageDate) {

        if (this.favouriteSenderName != null) {
            this.favouriteSenderName.setText(senderName);
        }
        if (this.favouriteReceiverName != null) {
            this.favouriteReceiverName.setText(receiverName);
        }
        if (this.favouriteMessageDate != null) {
            // Resource id 0 in every position removes any left, top, right or bottom drawable, so
            // the date shows as plain text even when this view is reused for another row.
            favouriteMessageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.favouriteMessageDate.setText(messageDate);
        }
    }
}
