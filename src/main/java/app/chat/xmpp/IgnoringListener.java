/*
 * Accepts any stanza and does nothing with it; the manager given to the constructor is not kept.
 */
package app.chat.xmpp;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

public class IgnoringListener implements StanzaListener {
  public IgnoringListener(XmppChatManager manager) {
  }

  @Override
  public void processStanza(Stanza packet) {

  }
}
