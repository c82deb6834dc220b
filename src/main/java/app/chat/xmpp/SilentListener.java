/*
 * Receives stanzas and discards every one; the constructor ignores its manager argument.
 */
package app.chat.xmpp;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

public class SilentListener implements StanzaListener {
  public SilentListener(XmppChatManager manager) {
  }

  @Override
  public void processStanza(Stanza packet) {

  }
}
