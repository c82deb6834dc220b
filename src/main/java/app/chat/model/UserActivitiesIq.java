/*
 * Builds a user activities query IQ in jabber:iq:user_activities that sends the activity as the
 * result text.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.IQ;

public class UserActivitiesIq extends IQ {

    public String activity;
    /**
     * Only the two-argument constructor sets this field, and getIQChildElementBuilder does not
     * write it.
     */
    public String state;

    public UserActivitiesIq(String activity, String state) {
        super("query", "jabber:iq:user_activities");
        this.activity = activity;
        this.state = state;
    }

    public UserActivitiesIq(String activity) {
        super("query", "jabber:iq:user_activities");
        this.activity = activity;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        xml.element("result", activity);
        return xml;
    }

}
