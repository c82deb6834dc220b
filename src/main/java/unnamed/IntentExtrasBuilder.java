/*
 * Function1 that writes extras from an AttachmentPreviewFragment into the given Intent and returns
 * Unit. Mode 0 adds only messageId. Mode 1 adds messageId plus the chat target's chatType under
 * chat_type.
 */
package unnamed;

import android.content.Intent;

import app.chat2.AttachmentPreviewFragment;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntentExtrasBuilder  extends Lambda implements Function1 {
	public final int mode;
	public final java.lang.Object source;
	
	public  IntentExtrasBuilder(int mode, java.lang.Object source) {
		super(1);
		this.mode = mode;
		this.source = source;
	}
	
	
	@Override
	public final java.lang.Object invoke(java.lang.Object value) {
		int mode = this.mode;
		if (mode == 0) {
			Intent intent = (Intent) value;
			// A null Intent fails this parameter check before any extra is written.
			Intrinsics.checkNotNullParameter(intent, "$receiver");
			
			intent.putExtra("messageId", ((AttachmentPreviewFragment) source).messageId);
			
			return Unit.INSTANCE;
		} else if (mode == 1) {
			Intent intent = (Intent) value;
			Intrinsics.checkNotNullParameter(intent, "$receiver");
			
			intent.putExtra("messageId", ((AttachmentPreviewFragment) source).messageId);
			// If getChatTarget() returns null, this throws after messageId has already been put.
			intent.putExtra("chat_type", ((AttachmentPreviewFragment) source).getChatTarget().chatType);
			
			return Unit.INSTANCE;
		} else {
			throw null;
		}
	}
}
