/*
 * Passes a BroadcastQueryIq reply to onGetBroadcastResponse as an error flag and its broadcasts
 * list, but only when broadcastListener is set. A stanza of another type fails the cast and is
 * logged.
 */
package app.chat.xmpp;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.BroadcastQueryIq;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public class ReceiptFailureListener implements StanzaListener {
  public final XmppChatManager manager;

  public ReceiptFailureListener(XmppChatManager manager) {
    this.manager = manager;
  }

  @Override
  public void processStanza(Stanza stanza) {
    try {
      BroadcastQueryIq broadcastQueryIq = ((BroadcastQueryIq) stanza);
      if (manager.broadcastListener != null) {
        manager.broadcastListener.onGetBroadcastResponse(
            IQ.Type.error.equals(broadcastQueryIq.getType()), broadcastQueryIq.broadcasts);
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }
}
