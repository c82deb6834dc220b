package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarel.views.MessageTextView;

import app.chat.R;

/**
 * Holder for Sent message in chat screen.
 *
 */
public class SentTextHolder extends FavouriteMessageHolder {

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
     * forward text in chat.
     */
    public final ImageView forwardImage;


    /**
     * Constructor of SentTextHolder.
     *
     * @param itemView view.
     */
    public SentTextHolder(View itemView) {
        // Base holders run their lookups first. Every lookup here searches the whole row, and an
        // id the row layout lacks leaves its final field null for the holder's life.
        super(itemView);
        senderView = itemView.findViewById(R.id.view_chat_sender_txt);
        messageText = itemView.findViewById(R.id.text_send_chat);
        timeText = itemView.findViewById(R.id.text_message_sent_time);
        statusImage = itemView.findViewById(R.id.image_message_status);
        starImage = itemView.findViewById(R.id.ic_star);
        rowLayout = itemView.findViewById(R.id.row_chat_text);
        spaceView = itemView.findViewById(R.id.space_view);
        recallImage = itemView.findViewById(R.id.image_sent_recall);
        // send_img_forward is the same id that the audio, sent image, file and location holders
        // read.
        forwardImage = itemView.findViewById(R.id.send_img_forward);
    }
}
