/*
 * Builds a create IQ in urn:xmpp:mix:core:0 that names the new channel in an attribute of an empty
 * child element.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.IQ;

public class CreateChannelIq extends IQ {

    public String channel;

    public CreateChannelIq(String channel) {
        super("create", "urn:xmpp:mix:core:0");
        this.channel = channel;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.attribute("channel", channel);
        // Marks the child as self-closing, so no body and no closing tag follow the channel
        // attribute.
        xml.setEmptyElement();
        return xml;
    }
}
