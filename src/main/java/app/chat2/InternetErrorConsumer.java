/*
 * On each value, closes the activity's progress dialog and shows a no-internet toast. Both happen
 * only while that dialog is showing, so repeated values toast once until the dialog shows again.
 */
package app.chat2;

import app.chat.ResourceIds;
import app.util2.AppUtilsKt;
import com.misarel.newchat.ChatActivity;

public final class InternetErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final ChatActivity activity;

    public InternetErrorConsumer(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        if (this.activity.getProgressDialog().isShowing()) {
            this.activity.getProgressDialog().dismiss();
            AppUtilsKt.showToastIfNotNull(this.activity, this.activity.getString(ResourceIds.msg_no_internet));
        }
    }
}
