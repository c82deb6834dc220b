/*
 * Maps one message id to a (list index, id) pair, the shape DeleteMessagesObserver.onNext reads.
 * The id travels with its index so the later match check can be made.
 */
package app.chat2;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MessageToIndexMapper<T, R> implements io.reactivex.functions.Function<T, R> {
	public final AttachmentPreviewFragment activity;

	@Override
	public Object apply(Object value) {
		String messageId = (String) value;
		Intrinsics.checkParameterIsNotNull(messageId, "it");
		return new Pair<>(activity.findMessageIndex(messageId), messageId);
	}

	public MessageToIndexMapper(AttachmentPreviewFragment attachmentPreviewFragment) {
		this.activity = attachmentPreviewFragment;
	}
}
