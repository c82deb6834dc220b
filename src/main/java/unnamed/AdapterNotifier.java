/*
 * Observer callback that takes a list position and asks the RecentMsgFragment's adapter to redraw
 * that row with a partial-update Bundle. The mode set at construction picks the payload keys, and
 * source must be that fragment.
 */
package unnamed;

import android.os.Bundle;

import com.talvotra.utils.LogMessage;

import app.dashboard.chats.RecentMsgFragment;
import app.util2.AppUtilsKt;

import androidx.lifecycle.Observer;

public final class AdapterNotifier<T>  implements Observer {
	public final int mode;
	public final java.lang.Object source;
	
	public  AdapterNotifier(int mode, java.lang.Object source) {
		this.mode = mode;
		this.source = source;
	}
	
	@Override
	public final void onChanged(Object value) {
		int mode = this.mode;
		if (mode == 0) {
			
			// The value must be a non-null Integer, because it is unboxed for notifyItemChanged.
			Integer position = (Integer) value;
			// Mode 0 sends pinned-icon and selection keys; mode 1 below sends unread-icon and
			// selection keys.
			Bundle payLoad = new Bundle();
			payLoad.putInt("notify_pinned_icon", 6);
			payLoad.putInt("notify_selection", 4);
			((RecentMsgFragment) source).getMAdapter().notifyItemChanged(position, payLoad);
			
		} else if (mode == 1) {
			
			Integer position = (Integer) value;
			LogMessage.d(AppUtilsKt.getTagName((RecentMsgFragment) source), "MarkUnread - changedReadUnReadPosition observer");
			final Bundle bundle = new Bundle();
			bundle.putInt("notify_unread_icon", 0);
			bundle.putInt("notify_selection", 4);
			((RecentMsgFragment) source).getMAdapter().notifyItemChanged(position, bundle);
			
		} else {
			// Any mode other than 0 or 1 throws NullPointerException.
			throw null;
		}
	}
}
