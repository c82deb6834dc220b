/*
 * Smack extension provider that turns a userblocked element into a UserBlockedReceipt holding its
 * blocked_user and type attributes.
 */
package app.chat.parser;

import app.chat.model.UserBlockedReceipt;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class UserBlockedProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        UserBlockedReceipt userBlockedReceipt = null;
        // Any other element name returns null. With no try block, parser exceptions reach the
        // caller.
        if ("userblocked".equals(parser.getName())) {
            userBlockedReceipt = new UserBlockedReceipt();
            userBlockedReceipt.blockedUser = parser.getAttributeValue(null, "blocked_user");
            userBlockedReceipt.type = parser.getAttributeValue(null, "type");
        }
        return userBlockedReceipt;
    }
}
