/*
 * Smack extension provider that turns an acknowledge element into an AcknowledgeReceipt holding
 * the element's id, sent_to and type attributes as raw strings.
 */
package app.chat.parser;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.AcknowledgeReceipt;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class AcknowledgeProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        // Stays null unless the parser sits on an acknowledge tag, so any other element yields
        // null.
        AcknowledgeReceipt acknowledgeReceipt = null;
        try {
            if ("acknowledge".equals(parser.getName())) {
                AcknowledgeReceipt receipt = new AcknowledgeReceipt();
                receipt.id = parser.getAttributeValue(null, "id");
                receipt.sentTo = parser.getAttributeValue(null, "sent_to");
                receipt.type = parser.getAttributeValue(null, "type");
                acknowledgeReceipt = receipt;
            }
        } catch (Exception e) {
            // A read failure is only logged, and null is returned because the receipt is assigned
            // only after all three reads succeed.
            ErrorLogger.logError(e);
        }
        return acknowledgeReceipt;
    }
}
