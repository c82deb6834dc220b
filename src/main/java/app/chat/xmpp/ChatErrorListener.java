/*
 * Reports the reply to a group request through onGroupUserExit. The stanza is cast to
 * MixGroupChatIq, and its error flag, sender address and participant JSON are passed on only when
 * groupEventListener is set.
 */
package app.chat.xmpp;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.MixGroupChatIq;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public class ChatErrorListener implements StanzaListener {
  public final XmppChatManager manager;

  public ChatErrorListener(XmppChatManager manager) {
    this.manager = manager;
  }

  @Override
  public void processStanza(Stanza stanza) {
    try {
      MixGroupChatIq mixGroupChatIq = ((MixGroupChatIq) stanza);
      if (manager.groupEventListener != null) {
        manager.groupEventListener.onGroupUserExit(
            IQ.Type.error.equals(mixGroupChatIq.getType()),
            mixGroupChatIq.getFrom().toString(), mixGroupChatIq.participantsJson);
      }
    } catch (Exception e) {
      // A stanza that is not a MixGroupChatIq fails the cast and is only logged here.
      ErrorLogger.logError(e);
    }
  }
}
