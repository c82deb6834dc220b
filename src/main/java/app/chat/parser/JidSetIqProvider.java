/*
 * IQ provider that gathers the jid attribute of every item child, matched case-insensitively, into
 * a list and returns it wrapped in a BlockListIq.
 */
package app.chat.parser;

import java.util.ArrayList;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.BlockListIq;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class JidSetIqProvider extends IQProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
        ArrayList<String> jids = new ArrayList<>();
        boolean done = false;
        try {
            // The loop stops only at the end tag whose depth equals initialDepth, which is the
            // close of the element this provider was called on.
            while (!done) {
                int eventType = parser.next();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("item".equalsIgnoreCase(parser.getName()))
                            jids.add(parser.getAttributeValue(null, "jid"));
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getDepth() == initialDepth) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // After an exception is logged, any JIDs already collected still go into the returned
            // BlockListIq.
            ErrorLogger.logError(e);
        }

        return new BlockListIq(jids);
    }
}
