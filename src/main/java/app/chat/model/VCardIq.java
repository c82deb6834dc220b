/*
 * Builds a vCard IQ in vcard-temp that carries the profile JSON, via JSONObject.toString, as the
 * text of a result child.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.IQ;
import org.json.JSONObject;

public class VCardIq extends IQ {

    public JSONObject vcard;

    public VCardIq(JSONObject vcard) {
        super("vCard", "vcard-temp");
        this.vcard = vcard;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        // A null vcard throws NullPointerException at this point.
        xml.element("result", vcard.toString());
        return xml;
    }

}
