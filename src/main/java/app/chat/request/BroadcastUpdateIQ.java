/*
 * Updates a broadcast list at the given jid with a set request: one broadcast child carrying an
 * optional name and the status, wrapping a users element with one broadcast_user entry per member.
 */
package app.chat.request;

import android.text.TextUtils;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;

public class BroadcastUpdateIQ extends IQ {

  public List<String> users;
  public String status;
  public String name;

  public BroadcastUpdateIQ(String jid, String status, List<String> users) {
    super("query", "jabber:iq:mod_broadcast");
    this.name = null;
    this.setType(Type.set);
    this.setTo(jid);
    this.status = status;
    this.users = users;
  }

  public BroadcastUpdateIQ(String jid, String status, List<String> users, String broadcastname) {
    super("query", "jabber:iq:mod_broadcast");
    this.name = broadcastname;
    this.setType(Type.set);
    this.setTo(jid);
    this.status = status;
    this.users = users;
  }

  /**
   * users must be non-null since size() is read unconditionally; an empty list yields an empty
   * users element, and list order is kept in the output.
   */
  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.rightAngleBracket();
    xml.halfOpenElement("broadcast");
    if (!TextUtils.isEmpty(name)) {
      xml.attribute("name", name);
    }
    xml.attribute("status", status);
    xml.rightAngleBracket();
    xml.openElement("users");
    final int usersSize = users.size();
    for (int i = 0; i < usersSize; i++) {
      xml.element("broadcast_user", users.get(i));
    }
    xml.closeElement("users");
    xml.closeElement("broadcast");

    return xml;
  }
}
