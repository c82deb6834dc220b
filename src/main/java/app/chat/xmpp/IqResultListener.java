package app.chat.xmpp;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import app.chat.dispatch.ErrorLogger;

/**
 * StanzaListener that reports whether an IQ response has the type "result".
 */
public class IqResultListener implements StanzaListener {
    public final XmppChatManager chatHub;

    /**
     * Initialize IqResultListener
     *
     * @param chatHub - XmppChatManager
     */
    public IqResultListener(XmppChatManager chatHub) {
        this.chatHub = chatHub;
    }

    /**
     * Read the type of the IQ response and send the result to the profile listener callback
     */
    @Override
    public void processStanza(Stanza packet) {
        try {
            // Re-parses the stanza's own XML with DOM to read the type attribute of the first iq
            // element.
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(packet.toXML().toString()));
            Document document = builder.parse(is);
            // Only IO, parser-configuration and SAX errors are caught and logged. Any other
            // exception, such as one from a missing iq element, propagates.
            Element item = (Element) document.getElementsByTagName("iq").item(0);
            if (chatHub.connectionListener != null) {
                // The comparison ignores case. A missing type attribute reads as an empty string
                // and reports false.
                chatHub.connectionListener.onProfileListener("result".equalsIgnoreCase(item.getAttribute("type")));
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            ErrorLogger.logError(e);
        }
    }
}
