/*
 * Holds the view references for a money request that this user sent to another user. It looks up
 * the same header, time, amount, currency and button-row ids as RequestReceivedHolder. In place of
 * reject and pay it has a single cancel button. The container comes from request_sender_layout.
 * Everything is looked up once in the constructor, and the class extends DateHeaderHolder so the
 * date header is bound the same way.
 */
package app.chat.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;

/**
 * Contains view of the user's chat message that has requested for money, to other user.
 */
public class RequestSentHolder extends DateHeaderHolder {

    public TextView requestHeader, paymentTime, paymentAmount, paymentCurrency;
    public LinearLayout amountLayout, buttonLayout;
    /**
     * cancel_btn is the only action button looked up here.
     */
    public Button cancelButton;
    public final View spaceView;
    public ImageView sentImage, paymentInfo;
    public RelativeLayout receiverLayout;

    public RequestSentHolder(@NonNull View itemView) {
        super(itemView);
        requestHeader = itemView.findViewById(R.id.request_header);
        paymentTime = itemView.findViewById(R.id.payment_time);
        amountLayout = itemView.findViewById(R.id.amount_layout);
        paymentAmount = itemView.findViewById(R.id.payment_amount);
        paymentCurrency = itemView.findViewById(R.id.payment_currency);
        buttonLayout = itemView.findViewById(R.id.button_layout);
        cancelButton = itemView.findViewById(R.id.cancel_btn);
        spaceView = itemView.findViewById(R.id.space_view);
        receiverLayout = itemView.findViewById(R.id.request_sender_layout);
        sentImage = itemView.findViewById(R.id.sent_image);
        paymentInfo = itemView.findViewById(R.id.payment_info);
    }
}
