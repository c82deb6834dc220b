package app.dashboard.chats;

import androidx.lifecycle.Observer;

import com.talvotra.model.Recent;
import com.talvotra.models.RecentSearch;

import java.util.List;

/**
 * Recent chats matching the search: added to the search list as "Recent" rows.
 */
public final class RecentSearchUpdate implements Observer<List<Recent>> {
    public final RecentMsgFragment fragment;

    public RecentSearchUpdate(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Recent> recents) {
        for (Recent recent : recents) {
            String chatType = recent.getRoster() == null ? "chat" : recent.getRoster().getRosterType();
            fragment.mRecentSearchList.add(new RecentSearch(recent.getJid(), recent.getMid(), "Recent", chatType, true));
        }
        fragment.getMSearchAdapter().notifyDataSetChanged();
    }
}
