package app.chat.adapter;

import android.view.View;

import com.talvotra.model.Message;

/**
 * Injected onClick listener that hands the message and its position to the adapter's item click handling
 */
public final class MessageRetryClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    public MessageRetryClickListener(ChatAdapter chatAdapter, Message message, int position) {

        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Goes through the adapter's shared item-click handling; the position is the one fixed
        // when this listener was created.
        ChatAdapter.onItemClick(adapter, this.message, this.position);
    }
}
