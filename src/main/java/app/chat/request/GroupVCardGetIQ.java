/*
 * Fetches a group's vCard from the service jid, sending only groupId's local part.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class GroupVCardGetIQ extends IQ {

  public String groupId;

  public GroupVCardGetIQ(String service, String groupId) {
    super("query", "jabber:iq:mixgroupchat");
    this.setTo(service);
    // "g1@host" becomes "g1"; an id without "@" is kept whole, and a null groupId throws.
    this.groupId = groupId.split("@")[0];
    this.setType(Type.get);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {
    xml.attribute("status", "get_group_vcard");
    xml.attribute("group_id", groupId);
    xml.rightAngleBracket();
    return xml;
  }
}
