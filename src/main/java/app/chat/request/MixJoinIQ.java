/*
 * Joins a MIX channel through a client-join set request to the given jid, whose join child in the
 * core namespace holds five node subscriptions and the nick.
 */
package app.chat.request;

import org.jivesoftware.smack.util.XmlStringBuilder;

public class MixJoinIQ extends NodeSubscribeIq {
  public String channel;
  public String nick;

  public MixJoinIQ(String jid, String channel, String nick) {
    super("client-join", "urn:xmpp:mix:pam:0");
    this.setType(Type.set);
    this.setTo(jid);
    this.channel = channel;
    this.nick = nick;
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    xml.attribute("channel", channel);
    xml.attribute("affiliation", "o");
    xml.rightAngleBracket();

    // halfOpenElement returns the builder being written to, so joinXml and xml are the same and
    // everything up to closeElement("join") ends up nested inside join.
    XmlStringBuilder joinXml = xml.halfOpenElement("join");
    joinXml.xmlnsAttribute("urn:xmpp:mix:core:0");
    joinXml.rightAngleBracket();
    appendSubscribeElement(xml, "urn:xmpp:mix:nodes:messages");
    appendSubscribeElement(xml, "urn:xmpp:mix:nodes:presence");
    appendSubscribeElement(xml, "urn:xmpp:mix:nodes:participants");
    appendSubscribeElement(xml, "urn:xmpp:mix:nodes:info");
    appendSubscribeElement(xml, "urn:xmpp:mix:nodes:config");
    xml.openElement("nick");
    xml.escape(nick);
    xml.closeElement("nick");
    joinXml.closeElement("join");
    return xml;
  }
}
