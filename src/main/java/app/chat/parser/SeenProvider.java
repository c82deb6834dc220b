/*
 * Returns a SeenReceipt holding the id attribute when the parser is on a seen start tag, otherwise
 * null. An exception while reading is logged, and whatever was built is returned. The parser is
 * not advanced.
 */
package app.chat.parser;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.SeenReceipt;

/**
 * Parses the seen stanza and returns the SeenReceipt object.
 *
 */
public class SeenProvider extends ExtensionElementProvider {

  @Override
  public Element parse(XmlPullParser parser, int initialDepth) {
    SeenReceipt receipt = null;
    try {
      if ("seen".equals(parser.getName())) {
        receipt = new SeenReceipt();
        receipt.id = parser.getAttributeValue(null, "id");
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
    return receipt;
  }
}
