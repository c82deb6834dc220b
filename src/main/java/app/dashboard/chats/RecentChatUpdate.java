package app.dashboard.chats;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.talvotra.model.Recent;

import java.util.LinkedList;

import kotlin.Pair;

/**
 * A chat's recent row read again (jid, row or null): the row is replaced, added on top, or
 * removed when the chat has no recent row any more.
 */
public final class RecentChatUpdate implements Observer<Pair<String, Recent>> {
    public final RecentMsgFragment fragment;

    public RecentChatUpdate(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Pair<String, Recent> update) {
        LinkedList<Recent> recents = fragment.getViewModel().getRecentList();
        String jid = update.getFirst();
        Recent recent = update.getSecond();
        int position = -1;
        for (int i = 0; i < recents.size(); i++) {
            if (jid.equals(recents.get(i).getJid())) {
                position = i;
                break;
            }
        }
        if (recent == null) {
            if (position != -1) {
                recents.remove(position);
                fragment.getMAdapter().notifyItemRemoved(position);
            }
        } else if (position == -1) {
            recents.addFirst(recent);
            fragment.getMAdapter().notifyItemInserted(0);
        } else {
            recents.set(position, recent);
            Bundle payload = new Bundle();
            payload.putInt("notify_message_update", 1);
            fragment.getMAdapter().notifyItemChanged(position, payload);
        }
    }
}
