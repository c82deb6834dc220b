/*
 * Builds an empty clear_message element in urn:xmpp:receipts. Its five attributes name the
 * removing user, the comma-separated message ids, the chat type, a delete type and a favourite
 * flag, all copied from public fields set beforehand.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

//<clear message remove_message_user ='user jid'  message ids = " ids separated by comma" type = "user/group">
public class ClearMessageExtension implements ExtensionElement {

    public String removeMessageUser;
    public String deleteType;
    /**
     * Holds several ids joined by commas in one string, for example "m1,m2"; no splitting happens
     * in this class.
     */
    public String messageIds;
    public String type;
    public String favourite;

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // The attributes are always written in this fixed order.
        xml.attribute("remove_message_user", removeMessageUser);
        xml.attribute("message_ids", messageIds);
        xml.attribute("type", type);
        xml.attribute("delete_type", deleteType);
        xml.attribute("favourite", favourite);
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getElementName() {
        return "clear_message";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:receipts";
    }
}
