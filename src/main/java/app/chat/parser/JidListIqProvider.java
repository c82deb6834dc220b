/*
 * IQ provider that collects the jid attribute of each item child, matched case-insensitively, into
 * a list and returns it wrapped in an UnblockIq.
 */
package app.chat.parser;

import java.util.ArrayList;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.UnblockIq;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class JidListIqProvider extends IQProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {

        ArrayList<String> jids = new ArrayList<>();
        boolean done = false;
        try {
            // Reads events until the end tag at initialDepth, which closes the element the
            // provider was called on; nested end tags are passed over.
            while (!done) {
                int eventType = parser.next();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("item".equalsIgnoreCase(parser.getName())) {
                            // Duplicates are kept, and an item with no jid attribute adds null.
                            jids.add(parser.getAttributeValue(null, "jid"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getDepth() == initialDepth) {
                            done = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // A parse error is logged, and the JIDs read before it are still returned.
            ErrorLogger.logError(e);
        }
        return new UnblockIq(jids);
    }
}
