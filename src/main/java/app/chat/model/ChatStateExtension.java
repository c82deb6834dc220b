/*
 * Emits a chat state element in the chatstates namespace whose tag name is the state itself, with
 * the group id and the type repeated as attributes.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class ChatStateExtension implements ExtensionElement {

    public String type;
    public String groupId;

    public ChatStateExtension(String type, String groupId) {
        this.type = type;
        this.groupId = groupId;
    }

    @Override
    public String getElementName() {
        // The element name is whatever type holds, so a type of "composing" yields <composing ...
        // type="composing"/>; the tag changes whenever type does.
        return type;
    }

    @Override
    public String getNamespace() {
        return "http://jabber.org/protocol/chatstates";
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("group_id", groupId);
        xml.attribute("type", type);
        xml.closeEmptyElement();
        return xml;
    }
}
