/*
 * Adds participants to a group at the given jid with a set request whose query body holds, in
 * order, a subscriptions list of five MIX nodes, the participant jids and a nick.
 */
package app.chat.request;

import java.util.List;

public class MixAddParticipantsIQ extends NodeSubscribeIq {
  public List<String> participants;
  public String nick;

  public MixAddParticipantsIQ(String jid, String nick, List<String> participants) {
    super("query", "jabber:iq:mixgroupchat");
    this.setType(Type.set);
    this.setTo(jid);
    this.nick = nick;
    this.participants = participants;
  }

  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {
    xml.attribute("status", "add_participants");
    xml.rightAngleBracket();
    // The node subscriptions are appended by NodeSubscribeIq.appendSubscribeElement, one call per
    // node, all inside one subscriptions element.
    xml.openElement("subscriptions");
    appendSubscribeElement(xml, "urn:xmpp:mix:nodes:messages");
    appendSubscribeElement(xml, "urn:xmpp:mix:nodes:presence");
    appendSubscribeElement(xml, "urn:xmpp:mix:nodes:participants");
    appendSubscribeElement(xml, "urn:xmpp:mix:nodes:info");
    appendSubscribeElement(xml, "urn:xmpp:mix:nodes:config");
    xml.closeElement("subscriptions");
    xml.halfOpenElement("participants");
    xml.rightAngleBracket();
    // participants must be non-null; each entry becomes one participant element, in list order,
    // and an empty list leaves participants empty.
    int participantsSize = participants.size();
    for (int i = 0; i < participantsSize; i++) {
      xml.element("participant", participants.get(i));
    }
    xml.closeElement("participants");
    xml.openElement("nick");
    xml.escape(nick);
    xml.closeElement("nick");
    return xml;
  }
}
