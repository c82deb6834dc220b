package app.chat.selection;

import com.talvotra.model.Message;
import com.talvotra.utils.LogMessage;

import app.settings.StarredMessagesFragment;
import f.a.p0.callbacks.Observer;

/**
 * Class to update set the message in the given position and
 * of the existing messages array.
 */
public class MessageListUpdater {

    public final Observer chatView;

    /**
     * Constructor function for {@link MessageListUpdater} class.
     *
     * @param IChatView a callback member for triggering callbacks
     * after an action on the view.
     */
    public MessageListUpdater(Observer IChatView) {
        this.chatView = IChatView;
    }

    /**
     * <p>
     * Replace the message in the list and update the message to the array of messages.
     * </p>
     *
     * @param msgId   The message id which needs to be replaced.
     * @param message The updated message.
     */

    public void replaceMessage(String msgId, final Message message) {

        try {
            int position = 0;
            int totalItem = ((StarredMessagesFragment) chatView).starredMessages.size();
            for (int counter = 0; counter < totalItem; counter++) {
                if (((StarredMessagesFragment) chatView).starredMessages.get(counter).getMid().equalsIgnoreCase(msgId)) {
                    position = counter;
                    ((StarredMessagesFragment) chatView).starredMessages.set(position, message);
                    return;
                }
            }
        } catch (Exception e) {
            LogMessage.e("MessengerApp", e);
        }
    }
}
