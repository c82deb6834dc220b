/*
 * Marks a message as favourite by sending a set request to the service jid with the message id,
 * the other user and status set_favourite_message.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class SetFavouriteMessageIQ extends IQ {
  public String messageId;
  public String toUser;

  public SetFavouriteMessageIQ(String messageId, String toUser, String service) {
    super("query", "jabber:iq:user_fav");
    this.setType(Type.set);
    this.setTo(service);
    this.messageId = messageId;
    this.toUser = toUser;
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.attribute("status", "set_favourite_message");
    xml.attribute("message_id", messageId);
    xml.attribute("to_user", toUser);
    xml.rightAngleBracket();
    return xml;
  }
}
