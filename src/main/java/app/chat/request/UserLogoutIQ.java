/*
 * Notifies the server of a logout with a user-activities set request carrying status user_logout
 * and the socket id given at construction.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class UserLogoutIQ extends IQ {

  public String socketId;

  public UserLogoutIQ(String socketId) {
    super("query", "jabber:iq:user_activities");
    this.socketId = socketId;
    this.setType(Type.set);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.attribute("status", "user_logout");
    xml.attribute("socket_id", socketId);
    xml.rightAngleBracket();
    String log = "IQChildElementXmlStringBuilder -> xml = " + xml;
    return xml;
  }
}
