/*
 * Smack extension provider that turns a chatrequest element into a ChatRequestElement holding its
 * friend_request_type attribute.
 */
package app.chat.parser;

import app.chat.xmpp.ChatRequestElement;
import app.chat.dispatch.ErrorLogger;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ChatRequestProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        // Stays null for any element not named chatrequest, so callers must handle null.
        ChatRequestElement chatRequestElement = null;
        try {
            if ("chatrequest".equals(parser.getName())) {
                ChatRequestElement element = new ChatRequestElement();
                element.friendRequestType = parser.getAttributeValue(null, "friend_request_type");
                chatRequestElement = element;
            }
        } catch (Exception e) {
            // A failure is logged rather than thrown, and the method returns null because the
            // element is assigned only after the attribute read.
            ErrorLogger.logError(e);
        }
        return chatRequestElement;
    }
}
