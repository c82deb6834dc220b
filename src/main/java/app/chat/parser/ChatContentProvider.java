/*
 * Smack extension provider that turns a chatcontent element into a ChatContentElement holding its
 * message_type, broadcast_id and broadcast_msgid attributes as raw strings.
 */
package app.chat.parser;

import app.chat.xmpp.ChatContentElement;
import app.chat.dispatch.ErrorLogger;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ChatContentProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        // Stays null unless the parser sits on a chatcontent tag, so any other element yields
        // null.
        ChatContentElement chatContentElement = null;
        try {
            if ("chatcontent".equals(parser.getName())) {
                ChatContentElement element = new ChatContentElement();
                element.messageType = parser.getAttributeValue(null, "message_type");
                element.broadcastId = parser.getAttributeValue(null, "broadcast_id");
                element.broadcastMsgId = parser.getAttributeValue(null, "broadcast_msgid");
                chatContentElement = element;
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, and null comes back because the element is
            // assigned only after every attribute read.
            ErrorLogger.logError(e);
        }
        return chatContentElement;
    }
}
