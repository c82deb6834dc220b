/*
 * Hands each tap to ChatAdapter.onItemClick together with the adapter, message and position
 * captured by the constructor; the view argument is not passed on.
 */
package app.chat.adapter;

import android.view.View;

import com.talvotra.model.Message;

public final class PositionForwardClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    public PositionForwardClickListener(ChatAdapter chatAdapter, Message message, int position) {

        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ChatAdapter.onItemClick(adapter, this.message, this.position);
    }
}
