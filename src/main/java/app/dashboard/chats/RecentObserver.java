package app.dashboard.chats;

import androidx.lifecycle.Observer;

import com.talvotra.model.Recent;

import java.util.LinkedList;

/**
 * The recent chat list was read again: outside search the page switches back to it.
 */
public final class RecentObserver implements Observer<LinkedList<Recent>> {
    public final RecentMsgFragment fragment;

    public RecentObserver(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(LinkedList<Recent> recents) {
        fragment.setAdapterBasedOnSearchType();
    }
}
