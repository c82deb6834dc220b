package app.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.forward.packet.Forwarded;

public class CarbonSentExtension implements ExtensionElement {

    public Forwarded forwarded;

    @Override
    public CharSequence toXML() {
        // Only the forwarded attribute is written. It holds String.valueOf(forwarded), so a null
        // field becomes the text "null".
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("forwarded", String.valueOf(forwarded));
        xml.closeEmptyElement();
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
