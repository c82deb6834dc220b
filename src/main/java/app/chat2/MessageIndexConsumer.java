package app.chat2;

import com.misarel.newchat.ChatActivity;

import j.Pair;

import java.util.ArrayList;

/**
 * for updating the specific index of messages
 */
public final class MessageIndexConsumer<T> implements z.d.q.b {
	public final ChatActivity activity;

	@Override
	public void a(Object obj) {

		for (Pair pair : (ArrayList<Pair>) obj) {
			String tag = activity.TAG;
			String mid = (String) pair.b;

			((Number) pair.a_5).intValue();
			// Index -1 marks a message that is not in the current list, so it is skipped. Other
			// positions are refreshed in place with their id.
			if (((Number) pair.a_5).intValue() != -1) {
				activity.getChatAdapter().updateMessageAt(((Number) pair.a_5).intValue(),
						(String) pair.b);
			}
		}
	}

	public MessageIndexConsumer(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}
}
