package app.chat.callback;

import com.talvotra.chat.models.Contact;
import com.talvotra.chat.models.GroupModel;
import com.talvotra.chat.models.Participant;

import java.util.List;

/**
 * Listener for group lifecycle events. In methods with a leading boolean, that flag reports
 * whether the operation succeeded. The other methods report changes by group JID, with participant
 * lists or contact models where relevant.
 */
public interface GroupCallback {

    /**
     * To get callback when group is created.
     *
     * @param groupModel
     */
    void onGroupCreated(GroupModel groupModel);


    /**
     * To get callback when a contact is added to a group.
     *
     * @param groupJid
     * @param groupName
     * @param imagePath
     * @param model
     */
    void onContactAdded(String groupJid, String groupName, String imagePath, Contact model);

    /**
     * To get callback when group is update happening.
     *
     * @param groupJid
     * @param groupName
     * @param userJid
     * @param participants
     * @param imagePath
     */
    void onParticipantsAdded(String groupJid, String groupName, String userJid, List<Participant> participants,
                             String imagePath);

    /**
     * To get callback when group is update happening.
     *
     * @param groupJid
     * @param groupName
     * @param participants
     * @param status
     * @param imagePath
     */
    void onGroupUpdated(String groupJid, String groupName, List<Participant> participants, String status, String imagePath);

    /**
     * To get callback when group is update happening.
     *
     * @param groupJid
     * @param groupName
     * @param participants
     * @param status
     * @param imagePath
     * @param model
     */
    void onParticipantRemoved(String groupJid, String groupName, List<Participant> participants, String status, String imagePath, Contact model);

    /**
     * To get callback when group is update happening.
     *
     * @param isAdmin
     * @param groupJid
     * @param participants
     * @param model
     */
    void onAdminChanged(boolean isAdmin, String groupJid, List<Participant> participants, Contact model);


    /**
     * To get callback when group is loaded completely.
     *
     * @param status
     * @param groupList
     */
    void onGroupsLoaded(boolean status, List<GroupModel> groupList);

    /**
     * To get callback when the status of a group changes.
     *
     * @param status
     * @param groupJid
     * @param userJid
     */
    void onGroupStatusChanged(boolean status, String groupJid, String userJid);

    /**
     * To get callback when user removed from members list.
     *
     * @param status
     * @param groupJid
     * @param userJid
     */
    void onGroupLeft(boolean status, String groupJid, String userJid);

    /**
     * To get callback when a group is deleted.
     *
     * @param jid represents the jid
     */
    void onGroupDeleted(String jid);

    /**
     * To get callback when group member is deleted.
     *
     * @param oldMem represents the old member.
     * @param userId represents the user.
     */
    void onGroupMemberDeleted(String oldMem, String userId);

    /**
     * To get callback when group is muted.
     *
     * @param status
     * @param groupJid
     * @param muteValue
     */
    void onGroupMuted(boolean status, String groupJid, String muteValue);

    /**
     * To get callback when group Renamed.
     *
     * @param status
     * @param groupJid
     * @param name
     */
    void onGroupRenamed(boolean status, String groupJid, String name);

    /**
     * To get callback when group unmuted.
     *
     * @param status
     * @param groupJid
     * @param name
     */
    void onGroupUnmuted(boolean status, String groupJid, String name);

}
