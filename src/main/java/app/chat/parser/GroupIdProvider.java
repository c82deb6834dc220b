/*
 * Wraps the current element's name and its group_id attribute in a ChatStateExtension, reading
 * only the start tag without advancing the parser.
 */
package app.chat.parser;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

import app.chat.model.ChatStateExtension;

/**
 * Reads the group id from the stanza
 *
 */
public class GroupIdProvider extends ExtensionElementProvider {

  @Override
  public Element parse(XmlPullParser parser, int initialDepth) {
    String name = parser.getName();
    return new ChatStateExtension(name, parser.getAttributeValue(null, "group_id"));
  }
}
