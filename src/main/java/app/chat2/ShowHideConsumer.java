/*
 * Reacts to a boolean. True means the list is away from the bottom, so the scroll-down button
 * shows, plus the unread badge when the count is positive. False means the list is at the bottom,
 * so both views hide.
 */
package app.chat2;

import app.util2.AppUtilsKt;

public final class ShowHideConsumer<T> implements io.reactivex.functions.Consumer {
    public final AttachmentPreviewFragment screen;

    public ShowHideConsumer(AttachmentPreviewFragment screen) {
        this.screen = screen;
    }

    @Override
    public void accept(Object value) {
        Boolean show = (Boolean) value;
        if (show.booleanValue()) {
            this.screen.isScrolledToBottom = false;
            AppUtilsKt.showView(this.screen.getScrollDownButton());
            // With a zero count, only the button shows, and the badge keeps whatever visibility it
            // had.
            if (this.screen.unreadMessageCount > 0) {
                AppUtilsKt.showView(this.screen.getUnreadCountView());
                this.screen.getUnreadCountView().setText(String.valueOf(this.screen.unreadMessageCount));
                return;
            }
            return;
        }
        this.screen.isScrolledToBottom = true;
        AppUtilsKt.hideView(this.screen.getScrollDownButton());
        AppUtilsKt.hideView(this.screen.getUnreadCountView());
        // Reaching the bottom resets the count, so the badge stays hidden on the next show until
        // the count rises again.
        this.screen.unreadMessageCount = 0;
    }
}
