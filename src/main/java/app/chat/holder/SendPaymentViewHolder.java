/*
 * Holds the view references for a sent payment row. It looks up the same ids as SendPaymentHolder:
 * header, time, amount, currency, info image and spacer. Here spaceView is final. It extends
 * DateHeaderHolder for the date header.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;

public class SendPaymentViewHolder extends DateHeaderHolder {

    public TextView sendHeader, paymentTime, paymentAmount, paymentCurrency;
    public LinearLayout amountLayout;
    public final View spaceView;

    public ImageView paymentInfo;

    public SendPaymentViewHolder(@NonNull View itemView) {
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
