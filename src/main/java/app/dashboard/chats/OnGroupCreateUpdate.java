package app.dashboard.chats;

import androidx.lifecycle.Observer;

/**
 * A group was created (value: its jid): its recent row is read and added like any group event.
 */
public final class OnGroupCreateUpdate implements Observer<String> {
    public final RecentMsgFragment fragment;

    public OnGroupCreateUpdate(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String groupJid) {
        if (fragment.isListTypeRecentChat()) {
            fragment.getViewModel().postGroupEvent(groupJid, "group_created");
        } else {
            fragment.refreshListIfChatPresent(groupJid);
        }
    }
}
