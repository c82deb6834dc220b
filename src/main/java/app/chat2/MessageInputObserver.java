/*
 * Reacts to each text change in the message input. Empty text clears the smart replies. Any other
 * text, when smart reply or compose is enabled, dispatches a compose request whose bundle
 * ChatBundleInitializer fills from this observer's screen.
 */
package app.chat2;

import kotlin.jvm.internal.Intrinsics;

public final class MessageInputObserver<T> implements io.reactivex.functions.Consumer {
	public final AttachmentPreviewFragment activity;

	@Override
	public void accept(Object value) {
		CharSequence charSequence = (CharSequence) value;
		Intrinsics.checkExpressionValueIsNotNull(charSequence, "text");
		int length = charSequence.length();
		if ((length == 0 ? 1 : 0) != 0) {
			activity.clearSmartReplies();
		} else if (activity.smartReplyEnabled || activity.composeEnabled) {
			ChatServiceDispatcher.empty.dispatchRequest("com.contus.compose",
					new ChatBundleInitializer(this));
		}
	}

	public MessageInputObserver(AttachmentPreviewFragment attachmentPreviewFragment) {
		this.activity = attachmentPreviewFragment;
	}
}
