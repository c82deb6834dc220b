/*
 * Relays a MixGroupChatIq reply to onGroupMakeAdmin, with an error flag taken from the IQ type,
 * the sender address and the raw participantsJson. Nothing is delivered while groupEventListener
 * is null.
 */
package app.chat.xmpp;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.MixGroupChatIq;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public class GroupAdminListener implements StanzaListener {
  public final XmppChatManager manager;

  public GroupAdminListener(XmppChatManager manager) {
    this.manager = manager;
  }

  @Override
  public void processStanza(Stanza stanza) {
    try {
      MixGroupChatIq mixGroupChatIq = ((MixGroupChatIq) stanza);
      if (manager.groupEventListener != null) {
        manager.groupEventListener.onGroupMakeAdmin(IQ.Type.error.equals(mixGroupChatIq.getType()),
            mixGroupChatIq.getFrom().toString(), mixGroupChatIq.participantsJson);
      }
    } catch (Exception e) {
      // A stanza of any other type ends up here, logged and otherwise ignored.
      ErrorLogger.logError(e);
    }
  }
}
