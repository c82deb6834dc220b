/*
 * Creates a broadcast list by sending a set request to the given jid, with one broadcast child
 * holding the status and, when provided, a name.
 */
package app.chat.request;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.IQ;

public class BroadcastCreateIQ extends IQ {

  public String status;
  public String name;

  public BroadcastCreateIQ(String jid, String status) {
    super("query", "jabber:iq:mod_broadcast");
    this.status = status;
    this.name = null;
    this.setTo(jid);
    this.setType(Type.set);
  }

  /**
   * Same as the two-argument form but keeps a list name; a null or empty name writes no name
   * attribute when serialized.
   */
  public BroadcastCreateIQ(String jid, String status, String broadcastname) {
    super("query", "jabber:iq:mod_broadcast");
    this.status = status;
    this.name = broadcastname;
    this.setTo(jid);
    this.setType(Type.set);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.rightAngleBracket();
    xml.halfOpenElement("broadcast");
    xml.attribute("status", status);
    if (!TextUtils.isEmpty(name)) {
      xml.attribute("name", name);
    }
    xml.rightAngleBracket();
    xml.closeElement("broadcast");

    return xml;
  }
}
