/*
 * IQ provider that reads the jid attribute of a join element and stores in MixJoinIq the part
 * after the first '#', scanning until the enclosing element closes.
 */
package app.chat.parser;

import java.io.IOException;

import app.chat.model.MixJoinIq;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JoinIqProvider extends IQProvider {

    /**
     * Unlike most providers here, parse exceptions propagate to the caller, and the MixJoinIq is
     * returned even when no join element was seen.
     */
    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws IOException, XmlPullParserException {
        MixJoinIq mixJoinIq = new MixJoinIq();
        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                // If several join elements appear, the last one's value is kept.
                if (parser.getName().equals("join")) {
                    String jid = parser.getAttributeValue(null, "jid");
                    // indexOf gives -1 when there is no '#', so substring(0) keeps the whole
                    // value; for example, abc#room@host becomes room@host.
                    int hashIndex = jid.indexOf('#');
                    jid = jid.substring(hashIndex + 1);
                    mixJoinIq.jid = jid;
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                break;
            }
        }

        return mixJoinIq;
    }
}
