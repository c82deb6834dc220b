/*
 * IQ provider that turns a create element into a CreateChannelIq built from its channel attribute.
 */
package app.chat.parser;

import app.chat.model.CreateChannelIq;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class CreateChannelIqProvider extends IQProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        CreateChannelIq createChannelIq = null;
        // Any other element name returns null, and a missing channel attribute passes null to the
        // constructor.
        if ("create".equals(parser.getName())) {
            String id = parser.getAttributeValue(null, "channel");
            createChannelIq = new CreateChannelIq(id);
        }
        return createChannelIq;
    }
}
