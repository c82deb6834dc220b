/*
 * Holds the view references for a money request that another user sent to this user. It keeps the
 * header, time, amount and currency texts, a button row with reject and pay buttons, and the info
 * and sent images. All views are looked up once in the constructor. It extends DateHeaderHolder,
 * so code that binds the date header works on this holder too.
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
 * Contains the view of the user chat message that has requested for money, from other user.
 */
public class RequestReceivedHolder extends DateHeaderHolder {

    public TextView requestHeader, paymentTime, paymentAmount, paymentCurrency;
    public LinearLayout amountLayout, buttonLayout;
    public Button rejectButton;
    public Button payButton;
    public final View spaceView;
    public ImageView sentImage, paymentInfo;
    public RelativeLayout receiverLayout;

    public RequestReceivedHolder(@NonNull View itemView) {
        super(itemView);
        requestHeader = itemView.findViewById(R.id.request_header);
        paymentTime = itemView.findViewById(R.id.payment_time);
        amountLayout = itemView.findViewById(R.id.amount_layout);
        paymentAmount = itemView.findViewById(R.id.payment_amount);
        paymentCurrency = itemView.findViewById(R.id.payment_currency);
        buttonLayout = itemView.findViewById(R.id.button_layout);
        rejectButton = itemView.findViewById(R.id.reject);
        payButton = itemView.findViewById(R.id.pay);
        spaceView = itemView.findViewById(R.id.space_view);
        // The field is named like the one in RequestSentHolder but reads request_receiver_layout.
        // Shared binding code can therefore reach the side-specific container of either holder
        // through the same field name.
        receiverLayout = itemView.findViewById(R.id.request_receiver_layout);
        sentImage = itemView.findViewById(R.id.sent_image);
        paymentInfo = itemView.findViewById(R.id.payment_info);
    }
}
