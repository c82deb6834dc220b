/*
 * Smack extension provider that turns a delivered element into a DeliveredReceipt holding its id
 * attribute.
 */
package app.chat.parser;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.DeliveredReceipt;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class DeliveredProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        // Stays null unless the parser sits on a delivered tag, so any other element yields null.
        DeliveredReceipt deliveredReceipt = null;
        try {
            if ("delivered".equals(parser.getName())) {
                DeliveredReceipt receipt = new DeliveredReceipt();
                receipt.id = parser.getAttributeValue(null, "id");
                deliveredReceipt = receipt;
            }
        } catch (Exception e) {
            // A failure is logged and swallowed, and null is returned because the receipt is
            // assigned only after the id read.
            ErrorLogger.logError(e);
        }
        return deliveredReceipt;
    }
}
