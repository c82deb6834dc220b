/*
 * Sends a set request to the group jid whose query carries a caller-chosen status and a message id
 * as msgid; both are free strings passed unchanged.
 */
package app.chat.request;

public class MixUpdateStatusIQ extends NodeSubscribeIq {
  public String status;
  public String messageId;

  public MixUpdateStatusIQ(String jid, String status, String messageId) {
    super("query", "jabber:iq:mixgroupchat");
    this.status = status;
    this.messageId = messageId;
    this.setTo(jid);
    this.setType(Type.set);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.attribute("status", status);
    xml.attribute("msgid", messageId);
    xml.rightAngleBracket();
    return xml;
  }
}
