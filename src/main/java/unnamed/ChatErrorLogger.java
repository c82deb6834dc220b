/*
 * RxJava consumer that logs each Throwable under the ChatActivity's TAG. Modes 0 and 1 do the
 * same, and any other mode throws NullPointerException.
 */
package unnamed;

import com.misarel.newchat.ChatActivity;
import com.talvotra.utils.LogMessage;

import io.reactivex.functions.Consumer;

public final class ChatErrorLogger<T>  implements Consumer<T> {
	public final int mode;
	public final java.lang.Object source;
	
	public  ChatErrorLogger(int mode, java.lang.Object source) {
		this.mode = mode;
		this.source = source;
	}
	
	@Override
	public final void accept(T value) {
		int mode = this.mode;
		if (mode == 0) {
			// The value must be a Throwable and source a ChatActivity, or these casts fail.
			Throwable error = (Throwable) value;
			LogMessage.e(((ChatActivity) source).TAG, error);
		} else if (mode == 1) {
			Throwable error = (Throwable) value;
			LogMessage.e(((ChatActivity) source).TAG, error);
		} else {
			throw null;
		}
	}
}
