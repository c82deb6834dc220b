/*
 * Sends a set request in the favourites namespace with status update_favourite_message and the
 * given message id; unlike SetFavouriteMessageIQ, it sets no recipient and names no other user.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class FavouriteMessageUpdateIQ extends IQ {
  public String messageId;

  public FavouriteMessageUpdateIQ(String messageId) {
    super("query", "jabber:iq:user_fav");
    this.setType(Type.set);
    this.messageId = messageId;
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.attribute("status", "update_favourite_message");
    xml.attribute("message_id", messageId);
    xml.rightAngleBracket();
    return xml;
  }
}
