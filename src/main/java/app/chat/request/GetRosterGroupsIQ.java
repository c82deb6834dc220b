/*
 * Requests roster groups with a get request in the group chat namespace; no recipient is set, and
 * status get_roster_groups is the only attribute.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class GetRosterGroupsIQ extends IQ {
  public GetRosterGroupsIQ() {
    super("query", "jabber:iq:mixgroupchat");
    this.setType(Type.get);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {
    xml.attribute("status", "get_roster_groups");
    xml.rightAngleBracket();
    return xml;
  }
}
