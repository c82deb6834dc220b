package app.chat.request;

import com.talvotra.utils.Utils;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * Builds a set-type IQ in namespace jabber:iq:media_call_activities that reports one call's
 * details. Scalar fields become attributes of the query element, each entry of users becomes a
 * user child under users, and invitees, when present, go under invite in the same way.
 */
public class CallActivitiesIq extends IQ {

    public String roomId, callType, callMode, callTime, startTime, endTime, callStatus, callFrom;
    public List<String> users;
    public List<String> invitees;

    /**
     * Every string argument passes through Utils.returnEmptyStringIfNull before it is stored. The
     * two lists are stored by reference, so later changes to them show up at serialisation.
     */
    public CallActivitiesIq(String roomId, String callType, String callMode, String callTime, String startTime, String endTime, String callStatus, String callFrom, List<String> users, List<String> invitees) {
        super("query", "jabber:iq:media_call_activities");
        setType(Type.set);
        this.users = users;
        this.invitees = invitees;
        this.roomId = Utils.returnEmptyStringIfNull(roomId);
        this.callType = Utils.returnEmptyStringIfNull(callType);
        this.callMode = Utils.returnEmptyStringIfNull(callMode);
        this.callTime = Utils.returnEmptyStringIfNull(callTime);
        this.startTime = Utils.returnEmptyStringIfNull(startTime);
        this.endTime = Utils.returnEmptyStringIfNull(endTime);
        this.callStatus = Utils.returnEmptyStringIfNull(callStatus);
        this.callFrom = Utils.returnEmptyStringIfNull(callFrom);
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {

        // status is always the literal call_status, which is separate from the call_status
        // attribute written below that carries callStatus.
        xml.attribute("status", "call_status");
        xml.attribute("room_id", roomId);
        xml.attribute("call_type", callType);
        xml.attribute("call_mode", callMode);
        xml.attribute("call_time", callTime);
        xml.attribute("start_time", startTime);
        xml.attribute("end_time", endTime);
        xml.attribute("call_status", callStatus);
        xml.attribute("call_from", callFrom);

        // Every attribute must be written before rightAngleBracket closes the query start tag,
        // since child elements follow it.
        xml.rightAngleBracket();


        xml.openElement("users");
        // users must be non-null. An empty list still emits an empty users element, and a list of
        // a and b yields user elements a then b.
        int sizeOfUsers = users.size();
        for (int iterator = 0; iterator < sizeOfUsers; iterator++) {
            xml.element("user", users.get(iterator));
        }
        xml.closeElement("users");

        // The invite element is left out entirely when invitees is null or empty.
        if (this.invitees != null && !invitees.isEmpty()) {
            xml.openElement("invite");
            int sizeofInvitees = invitees.size();
            for (int iterator = 0; iterator < sizeofInvitees; iterator++) {
                xml.element("user", invitees.get(iterator));
            }
            xml.closeElement("invite");
        }


        return xml;
    }
}
