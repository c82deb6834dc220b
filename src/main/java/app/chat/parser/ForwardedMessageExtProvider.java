/*
 * Builds a CarbonSentExtension by having Smack parse the nested forwarded element in namespace
 * urn:xmpp:forward:0 and storing the result.
 */
package app.chat.parser;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.CarbonSentExtension;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.xmlpull.v1.XmlPullParser;

public class ForwardedMessageExtProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        CarbonSentExtension carbonSentExtension;
        try {
            carbonSentExtension = new CarbonSentExtension();
            carbonSentExtension.forwarded = (Forwarded) PacketParserUtils.parseExtensionElement("forwarded", "urn:xmpp:forward:0", parser);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            // Any failure, including the cast if another element type comes back, drops the whole
            // extension instead of returning one whose forwarded field is null.
            carbonSentExtension = null;
        }
        return carbonSentExtension;
    }
}
