package app.chat.xmpp;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Stanza format for the acknowledge packet.
 */
public class AcknowledgeElement implements ExtensionElement {
    public String type;
    public String id;
    public String time;
    public String sentTo;


    public AcknowledgeElement(String type, String id, String time, String sentTo) {
        this.type = type;
        // A null id becomes an empty string, so toXML never writes a null id. The other fields are
        // kept as given.
        this.id = id == null ? "" : id;
        this.time = time;
        this.sentTo = sentTo;
    }

    /**
     * Return the element string with values set in the constructor
     */
    @Override
    public CharSequence toXML() {
        // Writes an empty acknowledge element in urn:xmpp:receipts with the id, sent_to, type and
        // time attributes.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("id", id);
        xml.attribute("sent_to", sentTo);
        xml.attribute("type", type);
        xml.attribute("time", time);
        xml.closeEmptyElement();
        return xml;
    }

    /**
     * @return - element name - acknowledge
     */
    @Override
    public String getElementName() {
        return "acknowledge";
    }

    /**
     * @return - element namespace - urn:xmpp:receipts
     */
    @Override
    public String getNamespace() {
        return "urn:xmpp:receipts";
    }
}
