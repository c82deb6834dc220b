/*
 * Gets group ids from the given jid with a get request whose query element carries only the status
 * get_group_ids.
 */
package app.chat.request;

public class GetGroupIdsIQ extends NodeSubscribeIq {

  public GetGroupIdsIQ(String jid) {
    super("query", "jabber:iq:mixgroupchat");
    this.setTo(jid);
    this.setType(Type.get);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {
    xml.attribute("status", "get_group_ids");
    xml.rightAngleBracket();
    return xml;
  }
}
