/*
 * Turns a list of message ids into (list index, id) pairs by looking each id up in the chat
 * screen's list. MessageIndexConsumer then uses the pairs to update those rows.
 */
package app.chat2;

import com.misarel.newchat.ChatActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageIndexMapper<T, R> implements io.reactivex.functions.Function<T, R> {
	public final ChatActivity activity;

	@Override
	public Object apply(Object value) {
		List multipleMessages = (List) value;
		Intrinsics.checkParameterIsNotNull(multipleMessages, "it");
		ArrayList destination = new ArrayList<>();
		// Duplicates are dropped first and first-seen order is kept. For example, ["a","b","a"]
		// yields two pairs, for "a" then "b", so each row is looked up once.
		for (Iterator iterator = kotlin.collections.CollectionsKt.distinct((Iterable) multipleMessages).iterator(); iterator.hasNext();) {
			String mid = (String) iterator.next();

			Intrinsics.checkExpressionValueIsNotNull(mid, "item");
			Integer messageIndex = activity.findMessageIndex(mid);
			destination.add(new Pair(messageIndex, mid));
		}
		return destination;
	}

	public MessageIndexMapper(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}
}
