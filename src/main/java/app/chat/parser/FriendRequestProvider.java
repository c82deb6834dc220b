/*
 * Reads the type attribute of a friend-request IQ. For type friend_request, its text maps to
 * accept only when it matches that exact phrase ignoring case, and to reject otherwise. Any other
 * type, or a logged exception, yields a UserActivitiesIq carrying just the type.
 */
package app.chat.parser;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.UserActivitiesIq;

/**
 * Parses friend request activity and returns UserActivitiesIq object with corresponding type.
 *
 */
public class FriendRequestProvider extends IQProvider {
  @Override
  public Element parse(XmlPullParser parser, int initialDepth) {
    String type = null;
    try {
      type = parser.getAttributeValue(null, "type");
      if (type.equals("friend_request")) {
        boolean action = parser.nextText().equalsIgnoreCase("Friend Request accepted sucessfully");
        String eventType = action ? "accept" : "reject";
        return new UserActivitiesIq(type, eventType);
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
    return new UserActivitiesIq(type);
  }
}
