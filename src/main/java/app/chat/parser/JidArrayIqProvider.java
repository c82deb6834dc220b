/*
 * IQ provider that walks the children of the current element and collects the jid attribute of
 * every item tag into a list, which it wraps in a BlockIq.
 */
package app.chat.parser;

import java.util.ArrayList;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.BlockIq;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class JidArrayIqProvider extends IQProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        final ArrayList<String> list = new ArrayList<>();
        boolean done = false;
        try {

            // At an END_TAG the parser reports the depth of the element being closed, so a match
            // with initialDepth means this provider's own element has ended.
            while (!done) {
                int eventType = parser.next();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // The name match ignores case, and an item without a jid adds a null
                        // entry.
                        if ("item".equalsIgnoreCase(parser.getName()))
                            list.add(parser.getAttributeValue(null, "jid"));
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getDepth() == initialDepth) {
                            done = true;
                        }
                }
            }
        } catch (Exception e) {
            // After a parse error the JIDs gathered so far are still returned in the BlockIq.
            ErrorLogger.logError(e);
        }

        return new BlockIq(list);
    }
}
