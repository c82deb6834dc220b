/*
 * Asks for the block list with an empty get request; the child element gets no attributes or
 * children, only its closing bracket.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class BlockListGetIQ extends IQ{

    public BlockListGetIQ() {
        super("blocklist", "urn:xmpp:blocking");
        setType(Type.get);
    }

    @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
            IQChildElementXmlStringBuilder xml) {

        xml.rightAngleBracket();
        return xml;
    }
}
