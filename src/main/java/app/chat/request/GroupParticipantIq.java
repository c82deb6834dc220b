/*
 * Set-type IQ sent to a given address in namespace jabber:iq:mixgroupchat. Its status attribute
 * carries the caller's status string, and its participant element holds one JID as text.
 */
package app.chat.request;

public class GroupParticipantIq extends NodeSubscribeIq {

    public String status, participantJid;

    public GroupParticipantIq(String to, String jid, String status) {
        super("query", "jabber:iq:mixgroupchat");
        setType(Type.set);
        setTo(to);
        this.status = status;
        this.participantJid = jid;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {

        xml.attribute("status", status);
        xml.rightAngleBracket();
        xml.halfOpenElement("participant");
        xml.rightAngleBracket();
        // escape writes the JID as XML text, turning characters such as & and < into entities.
        xml.escape(participantJid);
        xml.closeElement("participant");
        return xml;
    }
}
