/*
 * Reports a created channel. The reply is cast to CreateChannelIq, and its channel goes to
 * onGroupCreated together with the messageId fixed at construction. The field is final, so each
 * instance carries one messageId for its whole life.
 */
package app.chat.xmpp;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.CreateChannelIq;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

public class MessageIdListener implements StanzaListener {
  public final XmppChatManager manager;
  public final String messageId;

  public MessageIdListener(XmppChatManager manager, String messageId) {
    this.manager = manager;
    this.messageId = messageId;
  }

  @Override
  public void processStanza(Stanza stanza) {
    try {
      String channel = ((CreateChannelIq) stanza).channel;
      if (manager.groupEventListener != null) {
        manager.groupEventListener.onGroupCreated(channel, messageId);
      }
    } catch (Exception e) {
      // A reply of another type fails the cast and is only logged.
      ErrorLogger.logError(e);
    }
  }
}
