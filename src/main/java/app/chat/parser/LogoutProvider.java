/*
 * Builds a SocketRecallReceipt holding the socket_id attribute when the parser is on a logout
 * start tag, and returns null for any other element; the parser is not advanced.
 */
package app.chat.parser;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

import app.chat.model.SocketRecallReceipt;

/**
 * Reads the logout receipt stanza and return the SocketRecallReceipt
 *
 */
public class LogoutProvider extends ExtensionElementProvider {

  @Override
  public Element parse(XmlPullParser parser, int initialDepth) {
    SocketRecallReceipt recall = null;
    if ("logout".equals(parser.getName())) {
      recall = new SocketRecallReceipt();
      recall.socketId = parser.getAttributeValue(null, "socket_id");
    }
    return recall;
  }
}
