/*
 * Attaches a time value to a stanza as an empty timestamp element in urn:xmpp:messagetime.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class TimestampExtension implements ExtensionElement {

    public String time;

    @Override
    public CharSequence toXML() {
        // The tag and xmlns are written as literals rather than taken from the getters, so both
        // places must change together.
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("timestamp");
        xml.attribute("xmlns", "urn:xmpp:messagetime");
        xml.attribute("time", time);
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getElementName() {
        return "timestamp";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:messagetime";
    }
}
