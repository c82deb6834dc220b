package app.chat.xmpp;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Stanza Element - Namespace for the Chat Request.
 */
public class ChatRequestElement implements ExtensionElement {

    /**
     * Return the element string with the request type set
     */
    @Override
    public CharSequence toXML() {
        // Writes one attribute. ChatMessageListener treats the value "accept" as acceptance and
        // any other value as a rejection.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("friend_request_type",  friendRequestType);
        xml.closeEmptyElement();
        return xml;
    }

    /**
     * @return - element name - chatrequest
     */
    @Override
    public String getElementName() {
        return "chatrequest";
    }

    /**
     * @return - element namespace - urn:xmpp:chatrequest
     */
    @Override
    public String getNamespace() {
        return "urn:xmpp:chatrequest";
    }

    /**
     * The request type to be sent.
     */
    public String friendRequestType;
}
