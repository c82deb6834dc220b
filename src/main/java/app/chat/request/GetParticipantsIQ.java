/*
 * Fetches the participant list from the group jid given, with a get request whose only attribute
 * is status get_participants.
 */
package app.chat.request;

public class GetParticipantsIQ extends NodeSubscribeIq {

  public GetParticipantsIQ(String jid) {
    super("query", "jabber:iq:mixgroupchat");
    this.setType(Type.get);
    this.setTo(jid);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.attribute("status", "get_participants");
    xml.rightAngleBracket();
    return xml;
  }
}
