/*
 * Abstract IQ base that passes the element name and namespace to Smack's IQ and gives subclasses a
 * helper that writes an empty subscribe element with a node attribute.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

public abstract class NodeSubscribeIq extends IQ {

    public NodeSubscribeIq(String childElementName, String childElementNamespace) {
        super(childElementName, childElementNamespace);
    }

    /**
     * append subscribe item element
     * <p>
     * <subscribe node='nodeValue'></subscribe>
     *
     * @param xml IQChildElementXmlStringBuilder
     */
    public void appendSubscribeElement(IQChildElementXmlStringBuilder xml, String nodeValue) {
        // Call this only after the parent start tag is closed, because it appends a complete child
        // element to xml through the builder that halfOpenElement returns.
        XmlStringBuilder subscribeBuilder = xml.halfOpenElement("subscribe");
        subscribeBuilder.attribute("node", nodeValue);
        subscribeBuilder.rightAngleBracket();
        subscribeBuilder.closeElement("subscribe");
    }
}
