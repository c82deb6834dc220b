/*
 * Click handler that sends the message and the row position given at construction to the adapter
 * action listener's onMessageOpenAt.
 */
package app.chat.adapter;

import android.view.View;
import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

public final class MessagePositionClickHandler implements View.OnClickListener {

    public final ChatAdapter adapter;
    public final Message message;
    public final int position;

    public MessagePositionClickHandler(ChatAdapter chatAdapter, int position, Message message, long doubleClickInterval, long[] lastClickTimes) {
        this.adapter = chatAdapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {

        // The listener is fetched from the adapter on each click, so one set after binding is
        // still reached; a null listener makes the click a no-op.
        MessageActionListener listener = this.adapter.messageActionListener;
        if (listener != null) {
            listener.onMessageOpenAt(this.message, this.position);
        }
    }
}
