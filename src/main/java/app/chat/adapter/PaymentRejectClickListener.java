/*
 * Sends the stored message and position with the constant payment_request_rejected to
 * onMessageOpenWithText of the adapter's MessageActionListener on each tap, when that listener
 * exists.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Called when payment reject click
 */
public final class PaymentRejectClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    public PaymentRejectClickListener(ChatAdapter adapter, Message message, int position) {

        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Read at tap time, so the call is skipped whenever the adapter's listener is null then.
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageOpenWithText(this.message, this.position, "payment_request_rejected");
        }
    }
}
