package app.dashboard.chats;

import androidx.lifecycle.Observer;

import com.talvotra.model.Roster;
import com.talvotra.models.RecentSearch;

import java.util.List;

/**
 * Contacts matching the search: added to the search list as "Contact" rows.
 */
public final class ContactsSearchUpdate implements Observer<List<Roster>> {
    public final RecentMsgFragment fragment;

    public ContactsSearchUpdate(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Roster> rosters) {
        for (Roster roster : rosters) {
            fragment.mRecentSearchList.add(new RecentSearch(roster.getJid(), null, "Contact", roster.getRosterType(), true));
        }
        fragment.getMSearchAdapter().notifyDataSetChanged();
    }
}
