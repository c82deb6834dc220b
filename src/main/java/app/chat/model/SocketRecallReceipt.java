/*
 * Builds an empty recall element in urn:xmpp:receipts that carries a socket id in place of a
 * message id.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class SocketRecallReceipt implements ExtensionElement {

    public String socketId;

    @Override
    public CharSequence toXML() {

        XmlStringBuilder xml = new XmlStringBuilder();
        // The tag written here is the literal recall, independent of getElementName, which reports
        // logout.
        xml.halfOpenElement("recall");
        xml.attribute("xmlns", "urn:xmpp:receipts");
        xml.attribute("socket_id", socketId);
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getElementName() {
        return "logout";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:receipts";
    }
}
