/*
 * Sends a set request whose block element wraps a single item naming the user to block by jid.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class BlockUserIQ extends IQ {

  public String jid;

  public BlockUserIQ(String jid) {
    super("block", "urn:xmpp:blocking");
    this.jid = jid;
    setType(Type.set);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    // The block element has no attributes, so its start tag is closed before the item child is
    // written.
    xml.rightAngleBracket();
    xml.halfOpenElement("item");
    xml.attribute("jid", jid);
    xml.rightAngleBracket();
    xml.closeElement("item");

    return xml;
  }
}
