/*
 * Smack extension provider that turns a favourite element into a FavouriteReceipt holding its
 * message_id and type attributes.
 */
package app.chat.parser;

import app.chat.model.FavouriteReceipt;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class FavouriteProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        FavouriteReceipt favouriteReceipt = null;
        // Any other element name returns null. With no try block here, parser exceptions reach the
        // caller, unlike the sibling providers.
        if ("favourite".equals(parser.getName())) {
            favouriteReceipt = new FavouriteReceipt();
            favouriteReceipt.messageId = parser.getAttributeValue(null, "message_id");
            favouriteReceipt.type = parser.getAttributeValue(null, "type");
        }
        return favouriteReceipt;
    }
}
