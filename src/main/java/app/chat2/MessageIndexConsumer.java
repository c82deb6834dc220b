package app.chat2;

import com.misarel.newchat.ChatActivity;

import kotlin.Pair;

import java.util.ArrayList;

/**
 * for updating the specific index of messages
 */
public final class MessageIndexConsumer<T> implements io.reactivex.functions.Consumer {
	public final ChatActivity activity;

	@Override
	public void accept(Object obj) {

		for (Pair pair : (ArrayList<Pair>) obj) {
			String tag = activity.TAG;
			String mid = (String) pair.getSecond();

			((Number) pair.getFirst()).intValue();
			// Index -1 marks a message that is not in the current list, so it is skipped. Other
			// positions are refreshed in place with their id.
			if (((Number) pair.getFirst()).intValue() != -1) {
				activity.getChatAdapter().updateMessageAt(((Number) pair.getFirst()).intValue(),
						(String) pair.getSecond());
			}
		}
	}

	public MessageIndexConsumer(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}
}
