/*
 * Creates a MIX channel, splitting a jid into channel name and target service.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class MixCreateChannelIQ extends IQ {

  public String channel;

  public MixCreateChannelIQ(String jid) {
    super("create", "urn:xmpp:mix:core:0");
    this.setType(Type.set);

    // "room@service" gives to "service" and channel "room"; a jid without "@" makes substring
    // throw.
    int delimiterIndex = jid.indexOf('@');
    this.setTo(jid.substring(delimiterIndex + 1));
    this.channel = jid.substring(0, delimiterIndex);
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {
    xml.attribute("channel", channel);
    xml.setEmptyElement();
    return xml;
  }
}
