package app.chat.connection;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvotra.chat.models.Participant;
import com.talvotra.model.Message;
import com.talvotra.utils.GroupUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;

import app.base.StringResourceIds;
import app.chat.store.DataCleaner;

public class ParticipantNotifier{


    /**
     * Notify the new contact to the group admin
     *
     * @param adminJid       The jid of the admin
     * @param groupJid       Groups jid
     * @param contact        the contact to be added in the group
     * @param dateTime       the time the request is sent
     * @param strGroupUserAdded the user who added new contacts to the group
     */
    public void notifyUserAdded(Context context, String adminJid, String groupJid, Participant contact,
                                        String dateTime, String strGroupUserAdded) {
        String strGroupContactsAdded = new GroupUtils().getGroupOrParticipantName(strGroupUserAdded);
        String strContactNameAdded = new GroupUtils().getGroupOrParticipantName(contact.getJid());
        if (strContactNameAdded.equalsIgnoreCase("you")) {
            strContactNameAdded = strContactNameAdded.toLowerCase();
        }
        String notificationMessage = String
                .format(context.getString(StringResourceIds.notify_group_user_added),
                        strGroupContactsAdded, strContactNameAdded);
        boolean participantExist = DataCleaner.groupUserManager.getGroupUser(groupJid,
                contact.getJid()) != null;
        if (!participantExist) {
            LogMessage.i("", "Participant is not available in the group");
            DataCleaner.groupUserManager.saveGroupUser(groupJid, contact.getJid(), "", contact.getId());
            Message chatMessages = Utils.getNotificationMessage(adminJid, groupJid, notificationMessage, dateTime);
            DataCleaner.messageStore.saveMessage(chatMessages);
            DataCleaner.recentChatManager.updateRecent(chatMessages.getMid(),
                    chatMessages.getMsgTime(), groupJid, 0);
            Intent groupsIntent = new Intent("com.contus.new.users.add.callback");
            groupsIntent.putExtra("user_jid", contact.getJid());
            groupsIntent.putExtra("group_id", groupJid);
            groupsIntent.putExtra("message", Utils.getGSONInstance().toJson(chatMessages));
            LocalBroadcastManager.getInstance(context).sendBroadcast(groupsIntent);
        }
    }

}
