/*
 * Fills a Bundle with the chat partner's id under "username" and the chat type under "chat_type".
 * Both are read from the observer's screen chat target each time it is invoked.
 * MessageInputObserver passes it as the bundle builder for its dispatched request.
 */
package app.chat2;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatBundleInitializer extends Lambda<Unit> implements Function1<Bundle, Unit> {
	public final MessageInputObserver observer;

	public ChatBundleInitializer(MessageInputObserver messageInputObserver) {
		super(1);
		this.observer = messageInputObserver;
	}

	@Override
	public Unit invoke(Bundle bundle) {
		Intrinsics.checkParameterIsNotNull(bundle, "$receiver");
		bundle.putString("username", this.observer.activity.getChatTarget().toUser);
		bundle.putString("chat_type", this.observer.activity.getChatTarget().chatType);
		return Unit.INSTANCE;
	}
}
