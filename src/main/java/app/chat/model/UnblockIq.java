/*
 * Builds an unblock IQ in urn:xmpp:blocking that sends the JIDs to unblock as one result text made
 * from the list's toString.
 */
package app.chat.model;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;

public class UnblockIq extends IQ {

    public List<String> jids;

    public UnblockIq(List<String> jids) {
        super("unblock", "urn:xmpp:blocking");
        this.jids = jids;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        // A null list throws NullPointerException, and an empty ArrayList gives the text [].
        xml.element("result", jids.toString());
        return xml;
    }
}
