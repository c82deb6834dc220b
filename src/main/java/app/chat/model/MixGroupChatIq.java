/*
 * Builds a group chat query IQ in jabber:iq:mixgroupchat; each of its four constructors fills
 * different fields. Only type and participantsJson are serialized: type becomes an attribute of
 * query, and participantsJson becomes the text of a result child. The participant-list constructor
 * converts the list to JSON with Gson, while the string constructor takes JSON that is already
 * built.
 */
package app.chat.model;

import com.talvotra.chat.models.GroupModel;
import com.talvotra.chat.models.Participant;

import java.lang.reflect.Type;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.json.JSONObject;

// service name is jabber:iq:mixgroupchat

public class MixGroupChatIq extends IQ {

    public String participantsJson;
    public GroupModel group;
    public String type;
    public List<GroupModel> groups;
    public String options;

    // Requesting IQ
    public MixGroupChatIq(GroupModel group) {
        super("query", "jabber:iq:mixgroupchat");
        this.group = group;
    }

    public MixGroupChatIq(String groupsJson, String type) {
        super("query", "jabber:iq:mixgroupchat");
        this.participantsJson = groupsJson;
        this.type = type;
    }

    public MixGroupChatIq(List<Participant> partcipants, JSONObject json, String type) {
        super("query", "jabber:iq:mixgroupchat");
        this.type = type;
        this.options = json.toString();
        // The type token keeps the generic List<Participant> type, so Gson writes each entry as a
        // Participant.
        java.lang.reflect.Type listType = new ParticipantListTypeToken(this).getType();
        final com.google.gson.Gson gson = new com.google.gson.Gson();
        this.participantsJson = gson.toJson(partcipants, listType);
    }

    /**
     * This constructor and the GroupModel one leave type and participantsJson null; group, groups
     * and options are not written by getIQChildElementBuilder.
     */
    public MixGroupChatIq(List<GroupModel> groups) {
        super("query", "jabber:iq:mixgroupchat");
        this.groups = groups;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.attribute("type", type);
        xml.rightAngleBracket();
        xml.element("result", participantsJson);
        return xml;
    }

}
