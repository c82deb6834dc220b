/*
 * Click handler that passes its adapter, message and row position, all fixed at construction, to
 * the static ChatAdapter.messageTapped.
 */
package app.chat.adapter;

import android.view.View;
import com.talvotra.model.Message;
import kotlin.jvm.internal.Intrinsics;

public final class MessageTapHandler implements View.OnClickListener {

    public final ChatAdapter adapter;
    public final Message message;
    public final int position;

    public MessageTapHandler(ChatAdapter chatAdapter, Message message, int position) {
        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A null view throws here, before messageTapped is reached.
        Intrinsics.checkNotNullParameter(v, "v");
        ChatAdapter.messageTapped(this.adapter, this.message, this.position);
    }
}
