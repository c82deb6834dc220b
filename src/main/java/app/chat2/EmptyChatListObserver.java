package app.chat2;

import com.misarel.newchat.ChatActivity;

import app.util2.AppUtilsKt;

import java.util.List;

public final class EmptyChatListObserver<T> implements androidx.lifecycle.Observer {
	public final ChatActivity activity;

	public EmptyChatListObserver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(Object value) {
		List recentChats = (List) value;
		// The observed list is not used. The empty-state view is hidden only when the message list
		// is not empty.
		if (!activity.messageList.isEmpty()) {
			AppUtilsKt.goneView(activity.getEmptyStateView());
		}
	}
}
