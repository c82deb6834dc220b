/*
 * Sends the password string unchanged as a query attribute of a user-activities set request with
 * status set_web_password.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class SetWebPasswordIQ extends IQ{
  public String password;

  public SetWebPasswordIQ(String password) {
    super("query", "jabber:iq:user_activities");
    this.setType(Type.set);
    this.password = password;
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.attribute("password", password);
    xml.attribute("status", "set_web_password");
    xml.rightAngleBracket();
    return xml;
  }
}
