/*
 * Builds a CarbonReceivedExtension by having Smack parse the nested forwarded element in namespace
 * urn:xmpp:forward:0 and storing the result in its forwarded field.
 */
package app.chat.parser;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.CarbonReceivedExtension;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.xmlpull.v1.XmlPullParser;

public class ForwardedMessageProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        CarbonReceivedExtension carbonReceivedExtension;
        try {
            carbonReceivedExtension = new CarbonReceivedExtension();
            carbonReceivedExtension.forwarded = (Forwarded) PacketParserUtils.parseExtensionElement("forwarded", "urn:xmpp:forward:0", parser);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            // Any failure, including a failed cast to Forwarded, yields null instead of an
            // extension with an empty forwarded field.
            carbonReceivedExtension = null;
        }
        return carbonReceivedExtension;
    }
}
