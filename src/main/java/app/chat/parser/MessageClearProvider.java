/*
 * Smack extension provider that turns a messageclear element into a ClearMessageExtension holding
 * its remove_message_user, message_ids, type, delete_type and favourite attributes as raw strings.
 */
package app.chat.parser;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.ClearMessageExtension;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class MessageClearProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        // Stays null unless the parser sits on a messageclear tag, so other elements yield null.
        ClearMessageExtension clearMessageExtension = null;
        try {
            if ("messageclear".equals(parser.getName())) {
                ClearMessageExtension extension = new ClearMessageExtension();
                extension.removeMessageUser = parser.getAttributeValue(null, "remove_message_user");
                // message_ids is stored as one unsplit string; no splitting happens here.
                extension.messageIds = parser.getAttributeValue(null, "message_ids");
                extension.type = parser.getAttributeValue(null, "type");
                extension.deleteType = parser.getAttributeValue(null, "delete_type");
                extension.favourite = parser.getAttributeValue(null, "favourite");
                clearMessageExtension = extension;
            }
        } catch (Exception e) {
            // Errors are logged only, and null is returned because the extension is assigned after
            // all five reads.
            ErrorLogger.logError(e);
        }
        return clearMessageExtension;
    }
}
