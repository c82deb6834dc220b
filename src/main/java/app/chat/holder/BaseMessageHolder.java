package app.chat.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.misarel.views.CustomTextView;
import com.misarel.views.MessageTextView;

import app.chat.R;

/**
 * Base Holder for the Messages in the chat screen.
 */
public class BaseMessageHolder extends RecyclerView.ViewHolder {

    /**
     * The Received Reply View.
     */
    public final View receivedReplyView;

    /**
     * The Sent Reply View.
     */
    public final View sentReplyView;

    /**
     * The Sent Reply Text.
     */
    public final MessageTextView sentReplyText;

    /**
     * The Received Reply Text.
     */
    public final MessageTextView receivedReplyText;

    /**
     * The Received Username.
     */
    public final CustomTextView receivedReplyUserName;

    /**
     * The Sent Username.
     */
    public final CustomTextView sentReplyUserName;

    /**
     * The Sent Reply Message Item Icon.
     */
    public final ImageView itemIcon;

    /**
     * The Sent Reply Message Item Image.
     */
    public final ImageView imageVideo;

    /**
     * The Received Reply Message Item Icon.
     */
    public final ImageView receivedItemIcon;

    /**
     * The Received Reply Message Item Image.
     */
    public final ImageView receivedImageVideo;

    /**
     * The Reply Close Icon.
     */
    public final ImageView closeReplyIcon;

    /**
     * The Received Reply Close Icon.
     */
    public final ImageView closeReceivedReplyIcon;

    /**
     * Base Constructor of the message holder.
     *
     * @param itemView View.
     */
    public BaseMessageHolder(View itemView) {
        // Every message holder runs these lookups first. Reply views exist only in some row
        // layouts, and where an id is absent the final field stays null for the holder's life.
        super(itemView);
        sentReplyView = itemView.findViewById(R.id.view_text_sent_reply);
        receivedReplyView = itemView.findViewById(R.id.view_text_received_reply);
        sentReplyText = itemView.findViewById(R.id.text_reply_chat);
        receivedReplyText = itemView.findViewById(R.id.text_reply_received_chat);
        receivedReplyUserName = itemView.findViewById(R.id.text_received_reply_user_name);
        sentReplyUserName = itemView.findViewById(R.id.text_reply_user_name);
        itemIcon = itemView.findViewById(R.id.msg_item_icon);
        imageVideo = itemView.findViewById(R.id.msg_image_video);
        receivedItemIcon = itemView.findViewById(R.id.msg_received_item_icon);
        receivedImageVideo = itemView.findViewById(R.id.msg_received_image_video);
        closeReplyIcon = itemView.findViewById(R.id.close_reply);
        closeReceivedReplyIcon = itemView.findViewById(R.id.close_received_reply);
    }

    /**
     * Hides the row's quoted-message strip, sent or received; does nothing for a view the row
     * lacks, so it can be called on any holder type.
     */
    public void hideSentReply() {
        if (sentReplyView != null) {
            sentReplyView.setVisibility(View.GONE);
        }
        if (receivedReplyView != null) {
            receivedReplyView.setVisibility(View.GONE);
        }
    }

    /**
     * Same null guard as hideSentReply, so it is harmless on rows without a sent reply view.
     */
    public void showSentReply() {
        if (sentReplyView != null) {
            sentReplyView.setVisibility(View.VISIBLE);
        }
    }
}
