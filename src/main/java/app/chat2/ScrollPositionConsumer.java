/*
 * On each scroll event, stores the first and last visible adapter positions on the activity. It
 * then tells scrollDownSubject whether the scroll-down control should show, and asks for older
 * messages when the list nears its top.
 */
package app.chat2;

import com.misarel.newchat.ChatActivity;

public final class ScrollPositionConsumer<T> implements io.reactivex.functions.Consumer {
    public final ChatActivity activity;

    public ScrollPositionConsumer(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object scrollEvent) {
        this.activity.firstVisiblePosition = this.activity.getLinearLayoutManager().findFirstVisibleItemPosition();
        this.activity.lastVisiblePosition = this.activity.getLinearLayoutManager().findLastVisibleItemPosition();
        // True when more than two items lie below the last visible one. For example, with 100
        // messages a last position of 97 gives true and 98 gives false.
        if (this.activity.lastVisiblePosition < this.activity.messageList.size() - 2) {
            this.activity.scrollDownSubject.onNext(Boolean.valueOf(true));
        } else {
            this.activity.scrollDownSubject.onNext(Boolean.valueOf(false));
        }
        // Within the first 50 positions, older messages load unless isLoadingMessages shows a load
        // already running, which keeps repeated scroll events from stacking loads.
        if (this.activity.firstVisiblePosition < 50 && !this.activity.isLoadingMessages) {
            ChatActivity.loadPreviousMessages(this.activity);
        }
    }
}
