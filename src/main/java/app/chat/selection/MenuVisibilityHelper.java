package app.chat.selection;

import app.messenger.starred.callbacks.ChatView;

/**
 * Holds the view whose menu visibility is updated for a single selected message.
 */
public class MenuVisibilityHelper {

    public final ChatView chatView;

    public MenuVisibilityHelper(ChatView IChatView) {
        this.chatView = IChatView;
    }
}
