package app.dashboard.chats;

import androidx.lifecycle.Observer;

/**
 * The server's recent chats have been stored: the list is read again.
 */
public final class OnRecentChatResponce implements Observer<Boolean> {
    public final RecentMsgFragment fragment;

    public OnRecentChatResponce(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean fetched) {
        if (Boolean.TRUE.equals(fetched)) {
            fragment.getViewModel().fetchRecentChats();
        }
    }
}
