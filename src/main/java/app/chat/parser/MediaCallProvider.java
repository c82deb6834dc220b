/*
 * Reads a media call extension into a MediaCallElement. Call attributes come from the mediacall
 * start tag. A pull loop then gathers the text of each user child into the participants list until
 * the end tag at the starting depth.
 */
package app.chat.parser;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

import app.chat.dispatch.ErrorLogger;
import app.chat.xmpp.MediaCallElement;

/**
 * Parses media call xml extension and return MediaCallElement object.
 *
 */
public class MediaCallProvider extends ExtensionElementProvider {
  @Override
  public Element parse(XmlPullParser parser, int initialDepth) {
    MediaCallElement element = new MediaCallElement();
    ArrayList<String> jids = new ArrayList<>();
    // The list is attached before parsing, so jids added later appear in the element, and an early
    // failure still leaves an empty list rather than null.
    element.participants = jids;
    try {
      if ("mediacall".equals(parser.getName())) {
        element.roomId = parser.getAttributeValue(null, "room_id");
        element.callMode = parser.getAttributeValue(null, "call_mode");
        element.callTime = parser.getAttributeValue(null, "call_time");
        element.callType = parser.getAttributeValue(null, "call_type");
        element.callStatus = parser.getAttributeValue(null, "call_status");
        element.sessionStatus = parser.getAttributeValue(null, "session_status");
      }
      parseLoop:
      while (true) {
        switch (parser.next()) {
          case XmlPullParser.START_TAG:
            String name = parser.getName();
            if ("user".equalsIgnoreCase(name)) {
              jids.add(parser.nextText());
            }
            break;
          case XmlPullParser.END_TAG:
            if (parser.getDepth() == initialDepth) {
              break parseLoop;
            }
            break;
        }
      }
    } catch (Exception e) {
      // A failure is logged and the partly filled element is still returned.
      ErrorLogger.logError(e);
    }
    String callTime = element.getCallTime();
    String sessionStatus = element.getSessionStatus();
    String jidValues = jids.toString();
    return element;
  }
}
