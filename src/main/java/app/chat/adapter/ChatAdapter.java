package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.R;
import app.chat.holder.ReceivedTextHolder;
import app.chat.holder.SentTextHolder;
import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the chat screen: sent ones on the right with their status tick, received ones on
 * the left with the translation of the text when one was made. Row clicks go to the click
 * listeners of this package, which report to messageActionListener.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SENT = 1;
    private static final int TYPE_RECEIVED = 2;

    public final Context context;
    public final List<Message> messages;
    public MessageActionListener messageActionListener;

    /**
     * Ids of the messages selected on the screen; their rows are shown activated.
     */
    public List<String> selected = new ArrayList<>();

    /**
     * Language codes the double-tap translation goes from and to.
     */
    public String sourceLanguage = "";
    public String targetLanguage = java.util.Locale.getDefault().getLanguage();

    public ChatAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return Boolean.TRUE.equals(messages.get(position).getIsSender()) ? TYPE_SENT : TYPE_RECEIVED;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SENT) {
            return new SentTextHolder(inflater.inflate(R.layout.row_chat_text_sent, parent, false));
        }
        return new ReceivedTextHolder(inflater.inflate(R.layout.row_chat_text_received, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message message = messages.get(position);
        holder.itemView.setActivated(selected.contains(message.getMid()));
        String text = message.getMsgBody() != null ? message.getMsgBody().getMessage() : "";
        if (holder instanceof SentTextHolder) {
            SentTextHolder sent = (SentTextHolder) holder;
            sent.messageText.setText(text);
            sent.timeText.setText(message.getMsgTime());
            sent.statusImage.setImageResource(statusIcon(message.getStatus()));
            sent.rowLayout.setOnClickListener(new AdapterPositionClickListener(this, message, position));
        } else {
            ReceivedTextHolder received = (ReceivedTextHolder) holder;
            received.messageText.setText(text);
            received.timeText.setText(message.getMsgTime());
            boolean translated = Boolean.TRUE.equals(message.getTranslated());
            received.translatedLayout.setVisibility(translated ? View.VISIBLE : View.GONE);
            received.translatedText.setText(translated ? message.getTranslatedString() : "");
            received.rowLayout.setOnClickListener(new AdapterPositionClickListener(this, message, position));
            // A chat request not answered yet shows its accept and reject buttons.
            boolean request = message.getMsgBody() != null && "chat_request".equals(message.getMsgBody().getMessageType())
                    && !Boolean.TRUE.equals(message.getIsReject());
            received.acknowledgeLayout.setVisibility(request ? View.VISIBLE : View.GONE);
            received.acceptButton.setOnClickListener(new AcceptFriendRequestClickListener(received, this, message));
            received.rejectButton.setOnClickListener(new RejectFriendRequestClickListener(received, this, message));
        }
    }

    /**
     * Tick of a sent message: N not yet taken by the server, A taken, D delivered, S seen.
     */
    static int statusIcon(String status) {
        if ("S".equals(status)) {
            return R.drawable.ic_message_seen;
        } else if ("D".equals(status)) {
            return R.drawable.ic_message_delivered;
        } else if ("A".equals(status)) {
            return R.drawable.ic_message_acknowledged;
        }
        return R.drawable.ic_message_unsent;
    }

    /**
     * Redraws the row at index when it still holds the message with that id.
     */
    public void updateMessageAt(int index, String mid) {
        if (index >= 0 && index < messages.size() && mid.equals(messages.get(index).getMid())) {
            notifyItemChanged(index);
        }
    }

    /**
     * Keeps the translation of the received text at position, shown under the text.
     */
    public void updateTranslatedText(String text, int position, boolean translated) {
        Message message = messages.get(position);
        message.setTranslatedString(text);
        message.setTranslated(translated);
        notifyItemChanged(position);
    }

    public static void updateTranslatedText(ChatAdapter adapter, String text, int position, boolean translated) {
        adapter.updateTranslatedText(text, position, translated);
    }

    /**
     * A row click: reported with its position (the screen toggles the selection while one is
     * open).
     */
    public static void onItemClick(ChatAdapter adapter, Message message, int position) {
        if (adapter.messageActionListener != null) {
            adapter.messageActionListener.onMessageOpenAt(message, position);
        }
    }

    /**
     * A tap on the message content: opens the message.
     */
    public static void messageTapped(ChatAdapter adapter, Message message, int position) {
        if (adapter.messageActionListener != null) {
            adapter.messageActionListener.onMessageOpen(message);
        }
    }
}
