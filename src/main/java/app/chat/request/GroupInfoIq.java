package app.chat.request;

import com.talvotra.chat.models.Profile;

import org.jivesoftware.smack.packet.IQ;

/**
 * Builds a set-type IQ in namespace jabber:iq:mixgroupchat, addressed to the profile's JID. It
 * carries the group details as a vcard-temp vCard nested in a profile element, with status
 * set_group_info.
 */
public class GroupInfoIq extends IQ {

    public Profile profile;


    /**
     * profile must be non-null because its JID is read at once to set the recipient, and the same
     * object is read again at serialisation.
     */
    public GroupInfoIq(Profile profile) {
        super("query", "jabber:iq:mixgroupchat");
        this.profile = profile;
        setType(Type.set);
        setTo(profile.getJid());
    }


    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {

        xml.attribute("status", "set_group_info");
        xml.rightAngleBracket();

        // halfOpenElement followed by rightAngleBracket yields a bare profile start tag. The vCard
        // tag gets its xmlns attribute before its bracket closes.
        xml.halfOpenElement("profile");
        xml.rightAngleBracket();
        xml.halfOpenElement("vCard");
        xml.xmlnsAttribute("vcard-temp");
        xml.rightAngleBracket();

        // Each field is written only when non-null and non-empty, so a profile with only a
        // nickName set yields a vCard containing just nickName.
        if (profile.getNickName() != null && !profile.getNickName().isEmpty())
            xml.element("nickName", profile.getNickName());
        if (profile.getImage() != null && !profile.getImage().isEmpty())
            xml.element("image", profile.getImage());
        if (profile.getGroupType() != null && !profile.getGroupType().isEmpty())
            xml.element("groupType", profile.getGroupType());
        if (profile.getGroupLatitude() != null && !profile.getGroupLatitude().isEmpty())
            xml.element("groupLatitude", profile.getGroupLatitude());
        if (profile.getGroupLongitude() != null && !profile.getGroupLongitude().isEmpty())
            xml.element("groupLongitude", profile.getGroupLongitude());
        if (profile.getGroupCategory() != null && !profile.getGroupCategory().isEmpty())
            xml.element("groupCategory", profile.getGroupCategory());
        if (profile.getCreated_at() != null && !profile.getCreated_at().isEmpty())
            xml.element("created_at", profile.getCreated_at());
        if (profile.getStatus() != null && !profile.getStatus().isEmpty())
            xml.element("status", profile.getStatus());

        // Closing order mirrors opening order, vCard before profile, which keeps the XML nested.
        xml.closeElement("vCard");

        xml.closeElement("profile");


        return xml;
    }
}
