/*
 * Serialises each stanza and ignores whatever the extraction returns. The constructor keeps
 * nothing from the manager it receives.
 */
package app.chat.xmpp;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

import app.chat.dispatch.ErrorLogger;
import app.util2.AppUtilsKt;

/**
 * Stanza listener that hands the XML of every stanza to AppUtilsKt.extractResultText
 */
public class StanzaLogListener implements StanzaListener {

    public StanzaLogListener(XmppChatManager manager) {
    }

    @Override
    public void processStanza(Stanza packet) {
        // Any exception from serialising or extracting is logged and swallowed, so it never leaves
        // the listener.
        try {
            AppUtilsKt.extractResultText(packet.toXML().toString());
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
}
