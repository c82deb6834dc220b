/*
 * Models the chatcontent element in urn:xmpp:content, which carries a message type and two
 * broadcast ids as attributes of one empty element.
 */
package app.chat.xmpp;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Stanza format - extension query namespace
 */
public class ChatContentElement implements ExtensionElement {

    public String messageType;
    public String broadcastId;
    public String broadcastMsgId;

    public ChatContentElement(){

    }
    /**
     * The third argument is stored as broadcastMsgId. toXML writes it as broadcast_msgid, and
     * ChatMessageListener passes it to the dispatcher as the broadcast message id.
     */
    public ChatContentElement(String messageType, String broadcastId, String broadCastMessageId){
        this.messageType = messageType;
        this.broadcastId = broadcastId;
        this.broadcastMsgId = broadCastMessageId;
    }

    @Override
    public String getElementName() {
        return "chatcontent";
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("message_type", messageType);
        xml.attribute("broadcast_id", broadcastId);
        xml.attribute("broadcast_msgid", broadcastMsgId);
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:content";
    }
}
