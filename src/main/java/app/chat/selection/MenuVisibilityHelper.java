package app.chat.selection;

import f.a.p0.callbacks.Observer;

/**
 * Holds the view whose menu visibility is updated for a single selected message.
 */
public class MenuVisibilityHelper {

    public final Observer chatView;

    public MenuVisibilityHelper(Observer IChatView) {
        this.chatView = IChatView;
    }
}
