/*
 * Builds a blocklist IQ in urn:xmpp:blocking that carries the blocked JIDs as one result element
 * made from the list's string form.
 */
package app.chat.model;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;

public class BlockListIq extends IQ {

    public List<String> blockedJids;

    public BlockListIq(List<String> blockedJids) {
        super("blocklist", "urn:xmpp:blocking");
        this.blockedJids = blockedJids;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        // The list text is not split per JID, so every entry lands in one result element; a null
        // list fails with NullPointerException.
        xml.element("result", blockedJids.toString());
        return xml;
    }
}
