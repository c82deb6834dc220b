package app.chat2;

import android.os.Bundle;

import j.Unit;
import j.a0.b.Function1;
import j.a0.c.Intrinsics;
import j.a0.c.Lambda;

/**
 * Fills the compose request bundle with the chat target's user and chat type. Both are read at the
 * moment of dispatch.
 */
public final class ChatBundleInitializer extends Lambda implements Function1<Bundle, Unit> {
	public final MessageInputObserver observer;

	public ChatBundleInitializer(MessageInputObserver messageInputObserver) {
		super(1);
		this.observer = messageInputObserver;
	}

	@Override
	public Unit invoke(Bundle bundle) {
		Bundle receiver = bundle;
		Intrinsics.d(receiver, "$receiver");
		receiver.putString("username", this.observer.activity.getChatTarget().toUser);
		receiver.putString("chat_type", this.observer.activity.getChatTarget().chatType);
		return Unit.a;
	}
}
