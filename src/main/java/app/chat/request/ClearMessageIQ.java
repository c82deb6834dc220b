/*
 * Asks the server, via a user-activities set request, to clear messages with a given user; the
 * five caller values and a fixed clear_message status all become query attributes.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class ClearMessageIQ extends IQ {

  public String removeUser;
  public String chatType;
  public String favourite;
  public String type;
  public String deleteType;

  /**
   * Values are stored as given and checked nowhere in this class, so callers must pass the exact
   * strings the server expects.
   */
  public ClearMessageIQ(String removeUser, String chatType, String favourite, String type,
      String deleteType) {
    super("query", "jabber:iq:user_activities");
    this.setType(Type.set);
    this.removeUser = removeUser;
    this.chatType = chatType;
    this.favourite = favourite;
    this.type = type;
    this.deleteType = deleteType;
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.attribute("remove_user", removeUser);
    xml.attribute("type", type);
    xml.attribute("chat_type", chatType);
    xml.attribute("favourite", favourite);
    xml.attribute("status", "clear_message");
    xml.attribute("delete_type", deleteType);
    xml.rightAngleBracket();

    return xml;
  }
}
