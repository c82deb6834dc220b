/*
 * Toggles the chat view of an AttachmentPreviewFragment through the AppUtilsKt helpers and returns
 * Unit: mode 0 calls goneView and mode 1 calls showView.
 */
package unnamed;

import app.chat2.AttachmentPreviewFragment;
import app.util2.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatStateToggle  extends Lambda implements Function0 {
	public final int mode;
	public final java.lang.Object source;
	
	public  ChatStateToggle(int mode, java.lang.Object source) {
		super(0);
		this.mode = mode;
		this.source = source;
	}
	
	
	@Override
	public final java.lang.Object invoke() {
		int mode = this.mode;
		if (mode == 0) {
			AppUtilsKt.goneView(((AttachmentPreviewFragment) source).getChatView());
			
			return Unit.INSTANCE;
		} else if (mode == 1) {
			AppUtilsKt.showView(((AttachmentPreviewFragment) source).getChatView());
			
			return Unit.INSTANCE;
		} else {
			// Any other mode throws NullPointerException, so only 0 and 1 are valid.
			throw null;
		}
	}
}
