/*
 * Requests deletion of messages through a user-activities set request carrying the message ids, a
 * type, the other user and a fixed delete_message status.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class DeleteMessagesIQ extends IQ {
  public String messageIds;
  public String type;
  public String toUser;

  /**
   * messageIds is a single string; any list of ids must be joined before construction.
   */
  public DeleteMessagesIQ(String messageIds, String type, String toUser) {
    super("query", "jabber:iq:user_activities");
    this.setType(Type.set);
    this.messageIds = messageIds;
    this.type = type;
    this.toUser = toUser;
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.attribute("message_ids", messageIds);
    xml.attribute("type", type);
    xml.attribute("status", "delete_message");
    xml.attribute("to_user", toUser);
    xml.rightAngleBracket();

    return xml;
  }
}
