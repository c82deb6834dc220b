/*
 * Runs one of two actions on an AttachmentPreviewFragment and returns Unit. Mode 0 asks the
 * fragment's ChatUtils for the last activity of the chat target's toUser, with false as the flag.
 * Mode 1 sends the attachment through the fragment's attachment helper with an empty string.
 */
package unnamed;

import com.talvotra.utils.ChatUtils;

import app.chat2.AttachmentPreviewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatLastActivityAction  extends Lambda implements Function0 {
	public final int mode;
	public final java.lang.Object source;
	
	public  ChatLastActivityAction(int mode, java.lang.Object source) {
		super(0);
		this.mode = mode;
		this.source = source;
	}
	
	
	@Override
	public final java.lang.Object invoke() {
		int mode = this.mode;
		if (mode == 0) {
			AttachmentPreviewFragment fragment = (AttachmentPreviewFragment) source;
			ChatUtils chatUtils = fragment.chatUtils;
			// A null chatUtils raises UninitializedPropertyAccessException naming the field, not a
			// plain NullPointerException.
			if (chatUtils != null) {
				chatUtils.getLastActivity(fragment, fragment.getChatTarget().toUser, false);
				return Unit.INSTANCE;
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("chatUtils");
				throw null;
			}
		} else if (mode == 1) {
			((AttachmentPreviewFragment) source).getAttachmentHelper().sendAttachment((AttachmentPreviewFragment) source, "");
			return Unit.INSTANCE;
		} else {
			// Only modes 0 and 1 are valid; others throw NullPointerException.
			throw null;
		}
	}
}
