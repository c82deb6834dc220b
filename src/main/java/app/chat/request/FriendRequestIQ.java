/*
 * Sends a friend_request status through a user-activities set request, naming the target user and
 * a caller-supplied type as query attributes.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class FriendRequestIQ extends IQ {

  public String toUser;
  public String type;

  public FriendRequestIQ(String toUser, String type) {
    super("query", "jabber:iq:user_activities");
    this.setType(Type.set);
    this.toUser = toUser;
    this.type = type;
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {
    // All three attributes must be written before rightAngleBracket ends the start tag.
    xml.attribute("to_user", toUser);
    xml.attribute("type", type);
    xml.attribute("status", "friend_request");
    xml.rightAngleBracket();
    return xml;
  }
}
