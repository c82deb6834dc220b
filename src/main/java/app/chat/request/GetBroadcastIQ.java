/*
 * Asks for the caller's broadcast lists with status get_my_broadcast; no type is set, so Smack's
 * default IQ type, get, is used.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class GetBroadcastIQ extends IQ {

  public GetBroadcastIQ() {
    super("query", "jabber:iq:mod_broadcast");
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.attribute("status", "get_my_broadcast");
    xml.rightAngleBracket();
    return xml;
  }
}
