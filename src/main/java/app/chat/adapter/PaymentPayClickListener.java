/*
 * A tap calls onMessageOpenWithText on the adapter's MessageActionListener, passing the stored
 * message and position with the fixed string payment_request_pay; a null action listener means
 * nothing is called.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Called when payment pay click
 */
public final class PaymentPayClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    /**
     * Fixed at construction and sent as is, even if the item has since moved.
     */
    public final int position;

    public PaymentPayClickListener(ChatAdapter adapter, Message message, int position) {

        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageOpenWithText(this.message, this.position, "payment_request_pay");
        }
    }
}
