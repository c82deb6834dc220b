/*
 * Models the mediacall element in urn:xmpp:call that ChatMessageListener reads to build meeting
 * callbacks, and that toXML writes as one empty element with attributes. Six public fields are
 * written as attributes. participants is only held for readers and is never serialised.
 */
package app.chat.xmpp;

import com.talvotra.utils.Utils;

import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class MediaCallElement implements ExtensionElement {

    @Override
    public String getElementName() {
        return "mediacall";
    }

    /**
     * Both getters pass the raw field through Utils.returnEmptyStringIfNull. The meeting callbacks
     * receive these values rather than the fields themselves.
     */
    public String getCallTime() {
        return Utils.returnEmptyStringIfNull(callTime);
    }

    public String getSessionStatus() {
        return Utils.returnEmptyStringIfNull(sessionStatus);
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("room_id", roomId);
        xml.attribute("call_type", callType);
        xml.attribute("call_mode", callMode);
        xml.attribute("call_time", callTime);
        // optAttribute with a null value writes nothing, so start_time and end_time never appear
        // in the output.
        xml.optAttribute("start_time", (String) null);
        xml.optAttribute("end_time", (String) null);
        xml.attribute("call_status", callStatus);
        xml.attribute("session_status", sessionStatus);
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:call";
    }

    public String roomId;
    public String callType;
    public String callMode;
    public String callTime;
    public String callStatus;
    public String sessionStatus;
    public List<String> participants;
}
