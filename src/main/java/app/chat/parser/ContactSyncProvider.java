package app.chat.parser;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.chat.model.BroadcastQueryIq;

/**
 * Parses the contact sync stanza and returns an IQ object representing the extended xml data.
 *
 */
public class ContactSyncProvider extends IQProvider {

  /**
   * Parses the contact sync related stanza extensions.
   *
   * @param initialDepth initial depth of the xml parser
   * @return an IQ object representing the extended xml data.
   */
  @Override
  public Element parse(XmlPullParser parser, int initialDepth) throws IOException, XmlPullParserException {
    // Stays empty when no text appears. Elements are skipped. The last text before the end tag at
    // initialDepth becomes the result type.
    String resultType = "";
    parseLoop:
    while (true) {
      switch (parser.next()) {
        case XmlPullParser.TEXT:
          resultType = parser.getText();
          break;
        case XmlPullParser.END_TAG:
          if (parser.getDepth() == initialDepth) {
            break parseLoop;
          }
      }
    }
    return new BroadcastQueryIq(resultType, "jabber:iq:contactsync");
  }
}
