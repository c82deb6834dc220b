/*
 * Sends an empty vCard get request to the given jid, writing no attributes or children.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

/**
 * IQ implementation to get V-Card details
 */
public class VCardGetIQ extends IQ {

  public VCardGetIQ(String jid) {
    super("vCard", "vcard-temp");
    this.setType(Type.get);
    this.setTo(jid);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {
    xml.rightAngleBracket();
    return xml;
  }
}
