/*
 * IQ provider that flattens a vCard response into a JSONObject. It records the type attribute of
 * any iq tag under is_error and hands each start tag in the vcard-temp namespace to
 * AppUtilsKt.putVcardField. It reads until its own element closes and then wraps the map in a
 * VCardIq.
 */
package app.chat.parser;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.VCardIq;
import app.util2.AppUtilsKt;

/**
 * To get Vcard details of the user.
 *
 */
public class VCardIqProvider extends IQProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {

        JSONObject map = new JSONObject();
        boolean done = false;
        try {
            while (!done) {
                int eventType = parser.next();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Both checks run on every start tag, so one tag can trigger both of them.
                        if (parser.getName().equalsIgnoreCase("iq")) {
                            map.put("is_error", parser.getAttributeValue(null, "type"));
                        }
                        if ("vcard-temp".equalsIgnoreCase(parser.getNamespace())) {
                            // The helper receives the live parser and the current tag name.
                            AppUtilsKt.putVcardField(map, parser, parser.getName());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The end tag at initialDepth closes the element this provider was invoked
                        // on.
                        if (parser.getDepth() == initialDepth) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // On an exception the fields gathered so far are still returned in the VCardIq.
            ErrorLogger.logError(e);
        }
        return new VCardIq(map);
    }
}
