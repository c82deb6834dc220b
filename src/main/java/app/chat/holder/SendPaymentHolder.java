/*
 * Holds the view references for a payment this user sent. It keeps the header, time, amount,
 * currency, info image and spacer views, all looked up once in the constructor. It has no buttons,
 * and it extends DateHeaderHolder for the date header.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;

/**
 * Contains view of the user's chat messages that has paid user. to other user.
 */
public class SendPaymentHolder extends DateHeaderHolder {

    public TextView sendHeader, paymentTime, paymentAmount, paymentCurrency;
    public LinearLayout amountLayout;
    public View spaceView;
    public ImageView paymentInfo;

    public SendPaymentHolder(@NonNull View itemView) {
        super(itemView);
        sendHeader = itemView.findViewById(R.id.send_header);
        paymentTime = itemView.findViewById(R.id.payment_time);
        amountLayout = itemView.findViewById(R.id.amount_layout);
        paymentAmount = itemView.findViewById(R.id.payment_amount);
        paymentCurrency = itemView.findViewById(R.id.payment_currency);
        paymentInfo = itemView.findViewById(R.id.payment_info);
        spaceView = itemView.findViewById(R.id.space_view);
    }
}
