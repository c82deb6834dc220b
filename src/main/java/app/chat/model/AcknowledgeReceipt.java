/*
 * Serializes an acknowledge receipt as an empty element in the urn:xmpp:receipts namespace. The
 * element carries a message id, the recipient and a user or group type as attributes, and the
 * caller sets the three public fields before toXML runs.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class AcknowledgeReceipt implements ExtensionElement {

    /*
    Acknowledgement modifier

     <acknowledge xmlns='urn:xmpp:receipts'     id='message id '     sent_to='sent to' type='user/group'></acknowledge>
     */

    public String id;
    public String sentTo;
    public String type;

    @Override
    public CharSequence toXML() {
        // Passing this makes the builder open the tag from getElementName and getNamespace, so
        // those two methods decide which element is written.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("id", id);
        xml.attribute("sent_to", sentTo);
        xml.attribute("type", type);
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getElementName() {
        return "acknowledge";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:receipts";
    }
}
