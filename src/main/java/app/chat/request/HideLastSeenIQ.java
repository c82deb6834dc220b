/*
 * Sends a user-activities set request with status fixed to hide_lastseen in the constructor and a
 * caller-given mode attribute, the whole payload.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class HideLastSeenIQ extends IQ {
  public String status;
  public String mode;

  public HideLastSeenIQ(String mode) {
    super("query", "jabber:iq:user_activities");
    this.status = "hide_lastseen";
    this.mode = mode;
    this.setType(Type.set);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {
    xml.attribute("status", status);
    xml.attribute("mode", mode);
    xml.rightAngleBracket();
    return xml;
  }
}
