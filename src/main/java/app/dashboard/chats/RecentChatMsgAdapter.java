package app.dashboard.chats;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.model.Recent;

import java.util.HashMap;
import java.util.List;

import app.adapter.RecentChatAdapter;
import app.call.ChatMessageHelper;
import app.chat.R;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The recent-chats page's adapter: the shared recent-chat rows over the view model's lists (shown
 * chats, selected chats, typing states). Row taps are handled by the page's ItemClickSupport; a
 * tap on a row's picture goes to {@link #rosterClickListener}.
 */
public final class RecentChatMsgAdapter extends RecentChatAdapter {
    /** Typing states: (chat jid, typing user's jid or empty, typing). */
    public final List<Triple<String, String, Boolean>> typingUpdates;
    public Function1<? super Integer, Unit> rosterClickListener;

    public RecentChatMsgAdapter(Context context, List<Recent> recentList, List<Recent> selectedRecents,
                                List<Triple<String, String, Boolean>> typingUpdates) {
        super(context);
        this.recents = recentList;
        this.selectedRecents = selectedRecents;
        this.typingUpdates = typingUpdates;
        this.statusIconSetter = new ChatMessageHelper();
        this.itemClickListener = (clickedView, position) -> {
            if (clickedView.getId() == R.id.image_chat_picture && rosterClickListener != null
                    && position != RecyclerView.NO_POSITION) {
                rosterClickListener.invoke(position);
            }
        };
    }

    @Override
    public long getItemId(int position) {
        Long id = recents.get(position).getId();
        return id == null ? RecyclerView.NO_ID : id;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HashMap<String, String> typing = new HashMap<>();
        for (Triple<String, String, Boolean> update : typingUpdates) {
            if (update.getThird()) {
                typing.put(update.getFirst(), update.getSecond());
            }
        }
        typingUsers = typing;
        super.onBindViewHolder(viewHolder, position);
    }
}
