/*
 * Builds a block IQ whose child element block, in urn:xmpp:blocking, wraps the given JIDs as a
 * single result text node.
 */
package app.chat.model;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;

public class BlockIq extends IQ {

    public List<String> jids;

    public BlockIq(List<String> jids) {
        super("block", "urn:xmpp:blocking");
        this.jids = jids;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        // The list is written through its toString, so an ArrayList of a and b gives [a, b]; a
        // null list throws NullPointerException here.
        xml.element("result", jids.toString());
        return xml;
    }
}
