/*
 * Holds the view references for a received plain-text chat row. It extends FavouriteMessageHolder,
 * so the favourite block and the date header are bound through inherited fields, while this class
 * adds the message text, the time, the star, the recall image and the translated-text views. Each
 * view is looked up once in the constructor. All fields are final except translatedLayout.
 * setBottomMargin changes only the bottom margin of a view and keeps its other margins.
 */
package app.chat.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misarel.views.CustomTextView;
import com.misarel.views.MessageTextView;

import app.R;

public class ReceivedPlainTextHolder extends FavouriteMessageHolder{

    public final LinearLayout chatReceiverView;
    public final View chatTextReceivedView;

    public final MessageTextView textMessage;

    public final ImageView recallImage;
    public final ImageView starReceived;
    public final View spaceView;
    public final TextView textTime;

    public final LinearLayout rowChatText;
    public LinearLayout translatedLayout;
    public final CustomTextView translatedText;

    public ReceivedPlainTextHolder(@NonNull View itemView) {
        super(itemView);
        this.chatTextReceivedView = itemView.findViewById(R.id.ll_chat_txt_received_view);
        this.textMessage = itemView.findViewById(R.id.text_rev_chat);

        this.starReceived = itemView.findViewById(R.id.ic_star_received);
        this.textTime = itemView.findViewById(R.id.text_rev_text_time);
        this.rowChatText = itemView.findViewById(R.id.row_chat_text);
        this.spaceView = itemView.findViewById(R.id.space_view);

        this.recallImage = itemView.findViewById(R.id.image_received_recall);

        this.chatReceiverView = itemView.findViewById(R.id.ll_chat_reciver_view);
        this.translatedLayout = itemView.findViewById(R.id.translated_layout);
        this.translatedText = itemView.findViewById(R.id.text_rev_chat_translated);
    }

    /**
     * The cast requires the view's layout params to be MarginLayoutParams, which depends on the
     * parent layout, and any other type throws ClassCastException. The left, top and right margins
     * are read back and passed in again, so only the bottom changes. The value goes to setMargins
     * unchanged, and setMargins treats it as pixels, so callers must convert density-independent
     * units first.
     */
    public void setBottomMargin(View view, int bottomMarginDp) {
        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMarginDp);
    }
}
