/*
 * Builds a query IQ whose namespace is the service name the caller gives, and sends a broadcast
 * name as the result text.
 */
package app.chat.model;

import com.talvotra.chat.models.Broadcast;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;

public class BroadcastQueryIq extends IQ {

    public String value;

    /**
     * getIQChildElementBuilder does not write this list; only value reaches the XML, and the
     * broadcast listeners read value from replies.
     */
    public List<Broadcast> broadcasts;

    // Requesting IQ
    public BroadcastQueryIq(String broadcastName, String serviceName) {
        super("query", serviceName);
        this.value = broadcastName;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        xml.element("result", value);
        return xml;
    }

}
