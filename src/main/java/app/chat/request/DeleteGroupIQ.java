/*
 * Sends a set request in the group chat namespace to the given jid, with status user_delete_group
 * and no other attributes or children.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class DeleteGroupIQ extends IQ {

  public DeleteGroupIQ(String jid) {

    super("query", "jabber:iq:mixgroupchat");
    this.setType(Type.set);
    this.setTo(jid);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {
    xml.attribute("status", "user_delete_group");
    xml.rightAngleBracket();
    return xml;
  }
}
