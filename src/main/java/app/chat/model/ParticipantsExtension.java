/*
 * Serializes a participants element in urn:xmpp:mix:core:0 whose text is JSON, with the content
 * chosen by node. For the messages node it writes an object holding messageid and body. For any
 * other node, null included, it writes the participants list through Gson; toXML never writes
 * title, contact or text.
 */
package app.chat.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.chat.dispatch.ErrorLogger;
import com.talvotra.chat.models.Contact;
import com.talvotra.chat.models.Participant;

import java.lang.reflect.Type;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantsExtension implements ExtensionElement {

    public String title;
    public List<Participant> participants;
    public Contact contact;
    public String node;
    public String text;
    public String messageId;

    public String body;

    /**
     * Gives callers a non-null string: a null text becomes "".
     */
    public String getTextOrEmpty() {
        return text == null ? "" : text;
    }

    @Override
    public String getElementName() {
        return "participants";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:mix:core:0";
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("participants");
        xml.xmlnsAttribute("urn:xmpp:mix:core:0");
        xml.rightAngleBracket();
        // The constant comes first in equals, so a null node falls to the participants branch
        // without throwing.
        if ("urn:xmpp:mix:nodes:messages".equals(node)) {
            JSONObject json = new JSONObject();
            try {
                json.put("messageid", messageId);
                json.put("body", body);
                xml.append(json.toString());
            } catch (JSONException e) {
                ErrorLogger.logError(e);
            }
        } else {
            // The anonymous TypeToken subclass keeps the generic list type, so Gson serializes
            // each entry as a Participant.
            Type listType = new TypeToken<List<Participant>>() {
            }.getType();
            final Gson gson = new Gson();
            xml.append(gson.toJson(participants, listType));
        }
        xml.closeElement("participants");
        return xml;
    }
}
