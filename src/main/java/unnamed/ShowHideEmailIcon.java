/*
 * Shows or hides the email icon of one contacts row, where source is a
 * ContactsRecyclerAdapter.ContactsViewHolder. Mode 0 sets its emailIcon to VISIBLE and mode 1 sets
 * it to GONE, and both return Unit. Any other mode throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.contacts.ui.ContactsRecyclerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowHideEmailIcon  extends Lambda implements Function0 {
	public final int mode;
	public final java.lang.Object source;
	
	public  ShowHideEmailIcon(int mode, java.lang.Object source) {
		super(0);
		this.mode = mode;
		this.source = source;
	}
	
	
	@Override
	public final java.lang.Object invoke() {
		int mode = this.mode;
		if (mode == 0) {
			View emailContactIcon = ((ContactsRecyclerAdapter.ContactsViewHolder) source).emailIcon;
			// A null emailIcon fails here, before setVisibility, with a message naming
			// holder.emailContactIcon.
			Intrinsics.checkNotNullExpressionValue(emailContactIcon, "holder.emailContactIcon");
			
			Intrinsics.checkNotNullParameter(emailContactIcon, "$this$show");
			emailContactIcon.setVisibility(View.VISIBLE);
			
			return Unit.INSTANCE;
		} else if (mode == 1) {
			View emailContactIcon = ((ContactsRecyclerAdapter.ContactsViewHolder) source).emailIcon;
			Intrinsics.checkNotNullExpressionValue(emailContactIcon, "holder.emailContactIcon");
			
			Intrinsics.checkNotNullParameter(emailContactIcon, "$this$gone");
			// GONE also removes the icon from layout, so it takes no space, unlike INVISIBLE.
			emailContactIcon.setVisibility(View.GONE);
			
			return Unit.INSTANCE;
		} else {
			throw null;
		}
	}
}
