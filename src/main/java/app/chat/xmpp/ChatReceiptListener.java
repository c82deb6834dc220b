package app.chat.xmpp;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.BroadcastQueryIq;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Forwards a BroadcastQueryIq to notifyBroadcastStatus with an error flag, sender address and
 * value; nothing happens when broadcastListener is null.
 */
public class ChatReceiptListener implements StanzaListener {
  public final XmppChatManager manager;

  public ChatReceiptListener(XmppChatManager manager) {
    this.manager = manager;
  }

  @Override
  public void processStanza(Stanza stanza) {
    try {
      BroadcastQueryIq broadcastQueryIq = ((BroadcastQueryIq) stanza);
      if (manager.broadcastListener != null) {
        manager.broadcastListener.onCreateBroadcastResponse(
            IQ.Type.error.equals(broadcastQueryIq.getType()),
            broadcastQueryIq.getFrom().toString(), broadcastQueryIq.value);
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }
}
