package app.dashboard.chats;

import androidx.lifecycle.Observer;

import com.talvotra.models.RecentSearch;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Messages matching the search (count, matches): added to the search list as "Message" rows.
 */
public final class MessageSearchUpdate implements Observer<Pair<Integer, ArrayList<RecentSearch>>> {
    public final RecentMsgFragment fragment;

    public MessageSearchUpdate(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Pair<Integer, ArrayList<RecentSearch>> result) {
        fragment.mRecentSearchList.addAll(result.getSecond());
        fragment.getMSearchAdapter().notifyDataSetChanged();
    }
}
