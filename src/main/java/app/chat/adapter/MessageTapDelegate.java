/*
 * Click handler that passes its adapter, message and row position, all fixed at construction, to
 * the static ChatAdapter.messageTapped; the clicked view itself is not used.
 */
package app.chat.adapter;

import android.view.View;
import com.talvotra.model.Message;

public final class MessageTapDelegate implements View.OnClickListener {

    public final ChatAdapter adapter;
    public final Message message;
    public final int position;

    public MessageTapDelegate(ChatAdapter chatAdapter, Message message, int position) {
        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ChatAdapter.messageTapped(this.adapter, this.message, this.position);
    }
}
