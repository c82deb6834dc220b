package app.chat.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarel.views.CircularImageView;
import com.misarel.views.CustomTextView;
import com.misarel.views.MessageTextView;

import app.chat.R;

/**
 * Holder for Received text in chat screen.
 *
 */
public class ReceivedPostTextHolder extends FavouriteMessageHolder {

    /**
     * Text view in received chat.
     */
    public final View textRowView;

    /**
     * Received text message in chat.
     */
    public final MessageTextView messageText;

    /**
     * Received text star in chat.
     */
    public final ImageView starImage;


    /**
     * Recall in received chat.
     */
    public final ImageView recallImage;

    /**
     * Translated text of the received message in chat.
     */
    public final CustomTextView translatedText;

    /**
     * Layout holding the translated text.
     */
    public LinearLayout translatedLayout;

    /**
     * Received text time in chat.
     */
    public final TextView timeText;

    /**
     * Received text layout in chat.
     */
    public final LinearLayout rowLayout;

    /**
     * Receiver layout of the received text in chat.
     */
    public final LinearLayout receiverLayout;

    /**
     * Space view of the received text in chat.
     */
    public final View spaceView;

    /**
     * Image of the shared post.
     */
    public ImageView postImage;

    /**
     * Accept and reject buttons of a request message.
     */
    public Button acceptButton, rejectButton;

    /**
     * Profile image of the post's user.
     */
    public CircularImageView profileImage;

    /**
     * User name of the post's user.
     */
    public CustomTextView usernameText;

    /**
     * Layout holding the accept and reject buttons.
     */
    public LinearLayout acknowledgeLayout;


    /**
     * Constructor for ReceivedPostTextHolder.
     *
     * @param itemView view.
     */
    public ReceivedPostTextHolder(View itemView) {
        // Repeats the ReceivedTextHolder lookups with the same ids, then adds the post image,
        // profile image, user name and request views.
        super(itemView);
        textRowView = itemView.findViewById(R.id.ll_chat_txt_received_view);
        messageText = itemView.findViewById(R.id.text_rev_chat);
        starImage = itemView.findViewById(R.id.ic_star_received);
        timeText = itemView.findViewById(R.id.text_rev_text_time);
        rowLayout = itemView.findViewById(R.id.row_chat_text);
        spaceView = itemView.findViewById(R.id.space_view);
        recallImage = itemView.findViewById(R.id.image_received_recall);
        receiverLayout = itemView.findViewById(R.id.ll_chat_reciver_view);
        translatedLayout = itemView.findViewById(R.id.translated_layout);
        translatedText = itemView.findViewById(R.id.text_rev_chat_translated);

        // Post and request views stay null in layouts that lack their ids, so callers must check
        // before use.
        postImage = itemView.findViewById(R.id.post_image);
        rejectButton = itemView.findViewById(R.id.request_reject);
        acceptButton = itemView.findViewById(R.id.request_accept);
        profileImage = itemView.findViewById(R.id.post_profile);
        usernameText = itemView.findViewById(R.id.post_username);
        acknowledgeLayout = itemView.findViewById(R.id.acknowledge_layout);
    }

    /**
     * Replaces only the bottom margin, editing the view's current params in place. They must be
     * MarginLayoutParams, or the cast throws ClassCastException.
     */
    public void setBottomMargin(View view, int bottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        // Example: margins 8, 4, 8, 0 with bottomMargin 16 become 8, 4, 8, 16.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMargin);
    }
}
