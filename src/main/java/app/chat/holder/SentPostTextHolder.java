package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarel.views.CircularImageView;
import com.misarel.views.CustomTextView;
import com.misarel.views.MessageTextView;

import app.chat.R;

/**
 * Holder for Sent message in chat screen.
 *
 */
public class SentPostTextHolder extends FavouriteMessageHolder {

    /**
     * Sender view in chat.
     */
    public final View senderView;

    /**
     * Text sent in chat.
     */
    public final MessageTextView messageText;

    /**
     * Time at which sent text in chat.
     */
    public final TextView timeText;

    /**
     * Status of the sent text in chat.
     */
    public final ImageView statusImage;

    /**
     * Status of the star text in chat.
     */
    public final ImageView starImage;

    /**
     * Row layout of the text in chat.
     */
    public final LinearLayout rowLayout;

    /**
     * Space in the sent text in chat.
     */
    public final View spaceView;

    /**
     * Recall image in chat.
     */
    public final ImageView recallImage;

    /**
     * Image of the shared post.
     */
    public ImageView postImage;

    /**
     * Profile image of the post's user.
     */
    public CircularImageView profileImage;

    /**
     * User name of the post's user.
     */
    public CustomTextView usernameText;


    /**
     * Constructor of SentPostTextHolder.
     *
     * @param itemView view.
     */
    public SentPostTextHolder(View itemView) {
        // Same lookups and ids as SentTextHolder, except that no forward image is found here. The
        // shared post views follow.
        super(itemView);
        senderView = itemView.findViewById(R.id.view_chat_sender_txt);
        messageText = itemView.findViewById(R.id.text_send_chat);
        timeText = itemView.findViewById(R.id.text_message_sent_time);
        statusImage = itemView.findViewById(R.id.image_message_status);
        starImage = itemView.findViewById(R.id.ic_star);
        rowLayout = itemView.findViewById(R.id.row_chat_text);
        spaceView = itemView.findViewById(R.id.space_view);
        recallImage = itemView.findViewById(R.id.image_sent_recall);

        // Post views stay null where the layout omits these ids, so callers must check before use.
        postImage = itemView.findViewById(R.id.post_image);
        usernameText = itemView.findViewById(R.id.post_username);
        profileImage = itemView.findViewById(R.id.post_profile);
    }
}
