package app.chat2;

import j.Pair;
import j.a0.c.Intrinsics;

public final class MessageToIndexMapper<T, R> implements z.d.q.c<T, R> {
	public final AttachmentPreviewFragment activity;

	@Override
	public Object apply(Object obj) {
		String string = (String) obj;
		Intrinsics.d(string, "it");
		// Index comes first and id second, the order the consumers read.
		return new Pair<>(activity.findMessageIndex(string), string);
	}

	public MessageToIndexMapper(AttachmentPreviewFragment attachmentPreviewFragment) {
		this.activity = attachmentPreviewFragment;
	}
}
