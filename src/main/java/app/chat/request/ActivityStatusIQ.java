/*
 * Builds a set request in the user-activities namespace that carries one caller-chosen status
 * string as an attribute of the query element.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class ActivityStatusIQ extends IQ {
  public String status;

  public ActivityStatusIQ(String status) {
    super("query", "jabber:iq:user_activities");
    this.status = status;
    this.setType(Type.set);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.attribute("status", status);
    xml.rightAngleBracket();
    return xml;
  }
}
