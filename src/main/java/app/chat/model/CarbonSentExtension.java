/*
 * Serializes a sent element in urn:xmpp:carbons:2 that nests the forwarded message's own XML. It
 * is built the same way as the received carbon and differs only in the element name.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.forward.packet.Forwarded;

public class CarbonSentExtension implements ExtensionElement {

    public Forwarded forwarded;

    @Override
    public CharSequence toXML() {
        // The forwarded message is written as a child element. A null field gives an empty
        // element.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        if (forwarded == null) {
            xml.closeEmptyElement();
            return xml;
        }
        // Order matters here: finish the start tag, embed the forwarded XML verbatim, then write
        // the sent end tag taken from getElementName.
        xml.rightAngleBracket();
        xml.append(forwarded.toXML());
        xml.closeElement(this);
        return xml;
    }

    @Override
    public String getElementName() {
        return "sent";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:carbons:2";
    }
}
