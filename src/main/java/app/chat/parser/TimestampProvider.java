/*
 * Smack extension provider that turns a timestamp element into a TimestampExtension holding its
 * time attribute.
 */
package app.chat.parser;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.TimestampExtension;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class TimestampProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        // Stays null for any element other than timestamp.
        TimestampExtension timestampExtension = null;
        try {
            if ("timestamp".equals(parser.getName())) {
                TimestampExtension extension = new TimestampExtension();
                // The time is kept as the raw attribute string and is not parsed or converted
                // here.
                extension.time = parser.getAttributeValue(null, "time");
                timestampExtension = extension;
            }
        } catch (Exception e) {
            // A failure is logged and swallowed, and the result stays null.
            ErrorLogger.logError(e);
        }
        return timestampExtension;
    }
}
