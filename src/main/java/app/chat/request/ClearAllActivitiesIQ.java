/*
 * Sends a set request in the user-activities namespace asking to clear all activities for the
 * caller-given type, with status clear_all and delete_type fixed to "1".
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class ClearAllActivitiesIQ extends IQ{

  public String type;

  public ClearAllActivitiesIQ(String type) {
    super("query", "jabber:iq:user_activities");
    this.setType(Type.set);
    this.type = type;
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.attribute("type", type);
    xml.attribute("status", "clear_all");
    xml.attribute("delete_type", "1");
    xml.rightAngleBracket();
    return xml;
  }
}
