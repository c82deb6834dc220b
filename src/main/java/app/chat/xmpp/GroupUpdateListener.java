/*
 * Hands a group reply to onGroupParticipantAdded: error flag from the IQ type, sender address, and
 * participantsJson unchanged. It does nothing if groupEventListener is null.
 */
package app.chat.xmpp;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.MixGroupChatIq;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public class GroupUpdateListener implements StanzaListener {
  public final XmppChatManager manager;

  public GroupUpdateListener(XmppChatManager manager) {
    this.manager = manager;
  }

  @Override
  public void processStanza(Stanza stanza) {
    try {
      MixGroupChatIq mixGroupChatIq = ((MixGroupChatIq) stanza);
      if (manager.groupEventListener != null) {
        manager.groupEventListener.onGroupParticipantAdded(IQ.Type.error.equals(mixGroupChatIq.getType()),
            mixGroupChatIq.getFrom().toString(), mixGroupChatIq.participantsJson);
      }
    } catch (Exception e) {
      // Any other stanza type fails the cast and is logged, not rethrown.
      ErrorLogger.logError(e);
    }
  }
}
