package app.chat.xmpp;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.MixJoinIq;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Forwards the jid of a MixJoinIq reply to onGroupOwnerAdded; other stanza types are only logged.
 */
public class AckIdListener implements StanzaListener {
  public final XmppChatManager manager;

  public AckIdListener(XmppChatManager manager) {
    this.manager = manager;
  }

  @Override
  public void processStanza(Stanza stanza) {
    try {
      String group = ((MixJoinIq) stanza).jid;
      if (manager.groupEventListener != null) {
        manager.groupEventListener.onGroupOwnerAdded(group);
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }
}
