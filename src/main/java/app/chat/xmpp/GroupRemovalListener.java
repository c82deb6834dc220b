/*
 * Passes a MixGroupChatIq reply to onGroupParticipantRemoved as an error flag, the sender address
 * and participantsJson. The call is skipped when no groupEventListener is registered.
 */
package app.chat.xmpp;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.MixGroupChatIq;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public class GroupRemovalListener implements StanzaListener {
  public final XmppChatManager manager;

  public GroupRemovalListener(XmppChatManager manager) {
    this.manager = manager;
  }

  @Override
  public void processStanza(Stanza stanza) {
    try {
      MixGroupChatIq mixGroupChatIq = ((MixGroupChatIq) stanza);
      if (manager.groupEventListener != null) {
        manager.groupEventListener.onGroupParticipantRemoved(IQ.Type.error.equals(mixGroupChatIq.getType()),
            mixGroupChatIq.getFrom().toString(), mixGroupChatIq.participantsJson);
      }
    } catch (Exception e) {
      // A cast failure or a missing from address leads only to a log entry.
      ErrorLogger.logError(e);
    }
  }
}
