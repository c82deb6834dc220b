/*
 * Models the call element in urn:xmpp:call. toXML writes its six public string fields as
 * attributes of one empty element, and ChatMessageListener reads the same fields when it reports
 * call events.
 */
package app.chat.xmpp;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class CallElement implements ExtensionElement {

    /**
     * Leaves every field null.
     */
    public CallElement() {

    }

    /**
     * The arguments put status before type and give the attend status in snake_case, but each one
     * is stored in the field of the same meaning.
     */
    public CallElement(String socketId, String callId, String callStatus, String callType, String callerDevice, String call_attend_status) {
        this.socketId = socketId;
        this.callId = callId;
        this.callType = callType;
        this.callStatus = callStatus;
        this.callerDevice = callerDevice;
        this.callAttendStatus = call_attend_status;
    }

    @Override
    public String getElementName() {
        return "call";
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("socket_id", socketId);
        xml.attribute("call_status", callStatus);
        xml.attribute("call_type", callType);
        xml.attribute("call_id", callId);
        xml.attribute("caller_device", callerDevice);
        xml.attribute("call_attend_status", callAttendStatus);
        // closeEmptyElement makes the result a single self-closing tag with no child content.
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:call";
    }

    public String socketId;
    public String callType;
    public String callId;
    public String callStatus;
    public String callerDevice;
    public String callAttendStatus;
}
