package app.chat.messageaction;

import com.talvotra.models.ContactMessage;
import com.talvotra.model.Message;

/**
 * Message action listener (open, delete, copy etc).
 */
public interface MessageActionListener {

    /**
     * Search query in action mode changed.
     *
     * @param text string object.
     */
    void onQueryChanged(final String text);

    /**
     * Message open.
     *
     * @param item message object.
     */
    void onMessageOpen(final Message item);

    /**
     * Message open at a position.
     *
     * @param item message object.
     * @param pos  integer value
     */
    void onMessageOpenAt(final Message item, int pos);

    /**
     * Message open with text.
     *
     * @param item Message class object.
     * @param pos  message position available in list.
     * @param text text value.
     */
    void onMessageOpenWithText(final Message item, int pos, final String text);

    /**
     * contact message open event.
     *
     * @param mComposedMessage message object.
     * @param position         item position in list.
     * @param action           the tapped control: "message" or "save".
     * @param contactMessage   contact message model.
     */
    void onContactMessageOpen(final Message mComposedMessage,
                              int position, final String action, final ContactMessage contactMessage);

    /**
     * Message delete.
     *
     * @param item Message class object.
     */
    void onMessageDelete(final Message item);

    /**
     * Message delete at the index.
     *
     * @param item Message object.
     * @param pos  int object.
     */
    void onMessageDeleteAt(final Message item, int pos);

    /**
     * Message copy.
     *
     * @param item will contain the data.
     */
    void onMessageCopy(final Message item);

    /**
     * Messages copy at a position.
     *
     * @param item message object.
     * @param pos  integer object.
     */
    void onMessageCopyAt(final Message item, int pos);

    /**
     * Message forwarding.
     *
     * @param item Message object.
     */
    void onMessageForward(final Message item);

    /**
     * Message forwarding to the index.
     *
     * @param item Message object.
     * @param pos  int object holding the index.
     */
    void onMessageForwardAt(final Message item, int pos);

    /**
     * Message information.
     *
     * @param item message class named object.
     * @param pos  message index number.
     */
    void onMessageInfo(final Message item, int pos);
}
