package app.chat2;

import com.misarel.newchat.ChatActivity;
import com.talvotra.model.Roster;

public final class RosterUpdateConsumer<T> implements io.reactivex.functions.Consumer {
    public final ChatActivity activity;

    public RosterUpdateConsumer(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        Roster roster = (Roster) value;
        // Roster and block flag are set before the views and the options menu refresh; a roster
        // with no block flag (a group's) is not blocked.
        this.activity.roster = roster;
        this.activity.isBlocked = Boolean.TRUE.equals(this.activity.getRoster().getIsBlock());
        this.activity.updateUserInfo();
        this.activity.updateBlockStatus();
        ChatActivity.updateChatView(this.activity);
        this.activity.invalidateOptionsMenu();
    }
}
