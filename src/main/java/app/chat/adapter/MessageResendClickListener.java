package app.chat.adapter;

import android.view.View;

import com.talvotra.model.Message;

/**
 * Injected onClick listener that hands the message and its position to the adapter's item click handling
 */
public final class MessageResendClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    public MessageResendClickListener(ChatAdapter chatAdapter, Message message, int position) {

        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Delegates to the adapter's static item-click handler with the message and position fixed
        // when this listener was built.
        ChatAdapter.onItemClick(adapter, this.message, this.position);
    }
}
