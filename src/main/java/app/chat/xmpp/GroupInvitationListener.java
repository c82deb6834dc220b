/*
 * Delivers the groups list of a MixGroupChatIq reply to onGroupGetGroupsCallback, along with an
 * error flag. Unlike the sibling listeners, it passes no sender address.
 */
package app.chat.xmpp;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.MixGroupChatIq;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public class GroupInvitationListener implements StanzaListener {
  public final XmppChatManager manager;

  public GroupInvitationListener(XmppChatManager manager) {
    this.manager = manager;
  }

  @Override public void processStanza(Stanza stanza) {
    try {
      MixGroupChatIq mixGroupChatIq = ((MixGroupChatIq) stanza);
      if (manager.groupEventListener != null) {
        manager.groupEventListener.onGroupGetGroupsCallback(IQ.Type.error.equals(mixGroupChatIq.getType()),
            mixGroupChatIq.groups);
      }
    } catch (Exception e) {
      // Stanzas of another type fail the cast and are only logged.
      ErrorLogger.logError(e);
    }
  }
}
