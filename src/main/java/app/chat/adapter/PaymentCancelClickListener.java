/*
 * Reports a tap by calling onMessageOpenWithText on the adapter's MessageActionListener with the
 * stored message and position and the constant string payment_request_canceled, skipping the call
 * when that listener is null.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected onClick listener for cancelling a payment request
 */
public final class PaymentCancelClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    public PaymentCancelClickListener(ChatAdapter adapter, Message message, int position) {

        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            // Only this string differs from the calls made by PaymentPayClickListener and
            // PaymentRejectClickListener.
            messageActionListener.onMessageOpenWithText(this.message, this.position, "payment_request_canceled");
        }
    }
}
