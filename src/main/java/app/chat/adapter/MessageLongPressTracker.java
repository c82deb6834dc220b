/*
 * Long-press handler that asks the adapter's action listener to delete the message at the row
 * position captured at construction, and skips the call when no listener is set.
 */
package app.chat.adapter;

import android.view.View;
import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;
import kotlin.jvm.internal.Intrinsics;

public final class MessageLongPressTracker implements View.OnLongClickListener {

    public final ChatAdapter adapter;
    public final Message message;
    public final int position;

    public MessageLongPressTracker(ChatAdapter chatAdapter, Message message, int position) {
        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        // A null view throws here, before the listener is looked up.
        Intrinsics.checkNotNullParameter(v, "v");
        MessageActionListener listener = this.adapter.messageActionListener;
        if (listener != null) {
            listener.onMessageDeleteAt(this.message, this.position);
        }
        // Returning true consumes the long press in every case, so no click follows it.
        return true;
    }
}
