package com.talvotra.utils;

import android.content.Context;

import com.talvotra.chat.models.Contact;
import com.talvotra.model.Message;

import app.base.StringResourceIds;
import app.chat.store.DataCleaner;

import java.util.List;

/**
 * <p>
 * The helper class to create and insert Broadcast data.
 * </p>
 */
public class BroadcastUtils {

    /**
     * Getter method for Contact object.
     *
     * @param jid         The Broadcast JID.
     * @param fromName    The Broadcast name.
     * @param profileImg  The Broadcast profile image.
     * @return Contact    The Contact object.
     *
     */
    public static Contact getContact(String jid, String fromName, String profileImg) {
        Contact contact = new Contact();
        contact.setJid(jid);
        contact.setNickName(fromName);
        contact.setImage(profileImg);
        return contact;
    }

    /**
     * Method to insert Broadcast related data into data store.
     *
     * @param context       The application context.
     * @param newGroupJid   Broadcast JID.
     * @param newGroupName  Broadcast name.
     * @param usersList     Broadcast members who selected by admin.
     */
    public static void insertBroadcast(Context context, String newGroupJid, String newGroupName,
                                       List<String> usersList) {
        String broadcastJid = newGroupJid;
        // An id without "@" is made a full jid by Utils.getJidFromUser. A value already containing
        // "@" is used unchanged.
        if(!newGroupJid.contains("@")){
            broadcastJid = Utils.getJidFromUser(newGroupJid, context);
        }
        Contact contact = getContact(broadcastJid, newGroupName, "");
        // Stored with type "broadcast", the same chatType MediaService checks before sending
        // broadcast messages.
        DataCleaner.rosterRepository.insertOrUpdateRoster(contact, "broadcast");
        for (String item : usersList) {
            String memJid = Utils.getJidFromUser(Utils.getIdFromJid(item), context);
            DataCleaner.groupUserManager.saveGroupUser(broadcastJid, memJid, "", "");
        }
        Message notificationMessage = Utils.getNotificationMessage(broadcastJid, context.getString(StringResourceIds.broadcast_created), null);
        DataCleaner.messageStore.saveMessage(notificationMessage);
        // The call store gets the same id and time as the notification message just inserted.
        DataCleaner.recentChatManager.updateRecent(notificationMessage.getMid(), notificationMessage.getMsgTime(), broadcastJid, 0);
    }
}
