/*
 * Creates a RecallReceipt carrying the id attribute when the parser is on a recall start tag; any
 * other element gives null, and the parser is never advanced.
 */
package app.chat.parser;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

import app.chat.model.RecallReceipt;

/**
 * Parses the recall stanza and returns the RecallReceipt object.
 *
 */
public class RecallProvider extends ExtensionElementProvider {

  @Override
  public Element parse(XmlPullParser parser, int initialDepth) {
    RecallReceipt recall = null;
    if ("recall".equals(parser.getName())) {
      recall = new RecallReceipt();
      recall.id = parser.getAttributeValue(null, "id");
    }
    return recall;
  }
}
