/*
 * Refreshes adapter rows for a batch of (list index, message id) pairs of the kind
 * MessageIndexMapper produces. Pairs whose index is -1 are skipped, so those ids cause no update.
 */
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
	public void accept(Object value) {

		for (Pair pair : (ArrayList<Pair>) value) {
			String mid = (String) pair.getSecond();

			if (((Number) pair.getFirst()).intValue() != -1) {
				activity.getChatAdapter().updateMessageAt(((Number) pair.getFirst()).intValue(),
						mid);
			}
		}
	}

	public MessageIndexConsumer(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}
}
