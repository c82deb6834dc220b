package com.talvotra.chat.listener;

import com.talvotra.chat.models.Contact;
import com.talvotra.chat.models.GroupModel;
import com.talvotra.chat.models.Participant;

import java.util.List;

/**
 * Told about groups: creation, members, admins and profile changes.
 */
public interface GroupListener {

    void onGroupCreated(String groupId, String groupName);

    void onGroupOwnerAdded(String groupJid);

    void onGroupUpdated(boolean error, String roomJID, String errorMessage);

    void onGroupUserExit(boolean error, String from, String message);

    void onGroupParticipantRemoved(boolean error, String from, String message);

    void onGroupMakeAdmin(boolean error, String from, String message);

    void onGroupParticipantAdded(boolean error, String from, String message);

    void onGroupVcardReceived(GroupModel groupModel);

    void onGroupGetGroupsCallback(boolean isError, List<GroupModel> groupModels);

    void onGroupNewUser(String stanzaId, String groupId, List<Participant> participants, String timestamp,
            String sentFrom, Contact contact);

    void onGroupRemoveUser(String stanzaId, String groupId, List<Participant> participants, String timestamp,
            String sentFrom);

    void onGroupProfileUpdated(String groupId, String updatedBy, String timestamp, Contact groupInfo);

    void onGroupNewAdmin(String stanzaId, String groupId, String doneBy, List<Participant> participants,
            String timestamp);

    void onGroupGetParticipants(boolean isError, String groupJid, List<Participant> participants,
            Contact groupDetails);
}
