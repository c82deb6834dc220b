/*
 * RxJava consumer that ignores the emitted item and acts on an AttachmentPreviewFragment: mode 0
 * calls onInputReady and mode 1 sets its ready flag.
 */
package unnamed;

import app.chat2.AttachmentPreviewFragment;

import io.reactivex.functions.Consumer;

public final class InputTextHandler<T>  implements Consumer<T> {
	public final int mode;
	public final java.lang.Object source;
	
	public  InputTextHandler(int mode, java.lang.Object source) {
		this.mode = mode;
		this.source = source;
	}
	
	@Override
	public final void accept(T t) {
		int mode = this.mode;
		if (mode == 0) {
			((AttachmentPreviewFragment) source).onInputReady();
		} else if (mode == 1) {
			((AttachmentPreviewFragment) source).ready = true;
		} else {
			// Other modes throw NullPointerException.
			throw null;
		}
	}
}
