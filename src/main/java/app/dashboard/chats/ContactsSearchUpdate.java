package app.dashboard.chats;

import androidx.lifecycle.Observer;

import com.talvotra.model.Roster;
import com.talvotra.models.RecentSearch;

import java.util.List;

import app.chat.store.DataCleaner;

/**
 * Contacts matching the search: added to the search list as "Contact" rows, but for those with a
 * chat.
 */
public final class ContactsSearchUpdate implements Observer<List<Roster>> {
    public final RecentMsgFragment fragment;

    public ContactsSearchUpdate(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Roster> rosters) {
        for (Roster roster : rosters) {
            // A contact with a chat is listed once, as that chat (RecentSearchUpdate).
            if (DataCleaner.recentChatManager.getRecentByJid(roster.getJid()) != null) continue;
            fragment.mRecentSearchList.add(new RecentSearch(roster.getJid(), null, "Contact", roster.getRosterType(), true));
        }
        fragment.getMSearchAdapter().notifyDataSetChanged();
    }
}
