package app.chat.connection;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvotra.chat.models.Contact;
import com.talvotra.chat.models.Participant;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Vcard;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.StringResourceIds;
import app.chat.store.DataCleaner;
import app.chat.xmpp.XmppChatManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public final class GroupSync{


    /**
     * @param context      The instance of {@link Context}
     * @param isError      If error occurs for getting participants
     * @param groupJid     The instance of {@link String}
     * @param participants The instance of {@link List<Participant>}
     * @param groupDetails The instance of {@link Contact}
     * @param connection   The object of {@link XMPPTCPConnection}
     * @param controller   The object of {@link XmppChatManager}
     */
    public final synchronized void syncGroupParticipants(Context context, boolean isError, String groupJid,
                                                         List<? extends Participant> participants, Contact groupDetails,
                                                         XMPPTCPConnection connection, XmppChatManager controller) {
        if (!isError && !TextUtils.isEmpty(groupDetails.getNickName())) {
            if (DataCleaner.rosterRepository.getRosterByJid(groupJid) != null) {
                groupDetails.setJid(groupJid);
                DataCleaner.rosterRepository.insertOrUpdateRoster(groupDetails, "groupchat");
                boolean isGroupCreated = false;
                Message chatMessages;
                String messageBody = context.getResources().getString(StringResourceIds.group_created);
                Collection<Message> chatMessageList = DataCleaner.messageStore.getChatMessages(groupJid);
                if (!chatMessageList.isEmpty()) {

                    isGroupCreated = !updateMessageTimeByBody(groupJid, messageBody, groupDetails.getCreated_at());
                    if (isGroupCreated) {
                        chatMessages = Utils.getNotificationMessage(groupJid, messageBody, groupDetails.getCreated_at());
                        DataCleaner.messageStore.saveMessage(chatMessages);
                    }

                } else {
                    chatMessages = Utils.getNotificationMessage(groupJid, messageBody, groupDetails.getCreated_at());
                    DataCleaner.messageStore.saveMessage(chatMessages);
                }
                DataCleaner.vcardRepository.insertOrUpdateVcard(groupDetails);
                Message secondMessage = DataCleaner.messageStore.getSecondChatMessage(groupJid);
                if (isGroupCreated) {
                    List<Message> messages = DataCleaner.messageStore.getChatMessages(groupJid);
                    if (!messages.isEmpty()) {
                        DataCleaner.recentChatManager.updateRecent(messages.get(messages.size() - 1).getMid(),
                                messages.get(messages.size() - 1).getMsgTime(), groupJid, 0);
                    }
                } else {
                    DataCleaner.recentChatManager.updateRecent(secondMessage.getMid(),
                            secondMessage.getMsgTime(), groupJid, 0);
                }
                if (!participants.isEmpty()) {
                    DataCleaner.groupUserManager.clearGroupUsers(groupJid);
                }
                Iterator iterator = participants.iterator();
                while (iterator.hasNext()) {
                    Participant participant = (Participant) iterator.next();
                    if (!DataCleaner.rosterRepository.isRosterBlocked(participant.getJid()) && !Intrinsics
                            .areEqual(SharedPreferenceManager.instance.getStringFromPreference("sender_user_jid"),
                                    participant.getJid())) {
                        controller.fetchProfile(connection, participant.getJid(), false);
                    }

                    DataCleaner.groupUserManager.saveGroupUser(groupJid, participant.getJid(),
                            participant.getAffiliation(), participant.getId());
                }
            }
        }
        Intent groupsIntent = new Intent("com.contus.get.participants.callback");
        groupsIntent.putExtra("error", isError);
        groupsIntent.putExtra("group_id", groupJid);
        LocalBroadcastManager.getInstance(context).sendBroadcast(groupsIntent);
    }


    /**
     * Used to check image has been changed
     *
     * @param roster  the roster
     * @param contact the contact
     * @return true if the image has changed
     */
    public final boolean isImageChanged(Contact roster, Vcard contact) {
        return !Intrinsics
                .areEqual(Utils.returnEmptyStringIfNull(roster.getImage()),
                        Utils.returnEmptyStringIfNull(contact.getImage()));
    }

    /**
     * Finds the first message of the user with the given body and sets its time to the
     * group creation time.
     *
     * @param jid       User Jid
     * @param body      Body Message
     * @param strCreatedAt Group created string format time
     * @return True if such a message was found and updated
     */
    public final boolean updateMessageTimeByBody(String jid, String body, String strCreatedAt) {
        boolean isUpdateRecent = false;
        List<Message> messages = DataCleaner.messageStore.getChatMessages(jid);
        for (Message message : messages) {
            MessageDetail messageBody = message.getMsgBody();
            if (messageBody != null && Intrinsics.areEqual(messageBody.getMessage(), body)) {
                message.setMsgTime(Utils.getEpochTime(strCreatedAt));
                DataCleaner.messageStore.updateMessage(message);
                isUpdateRecent = true;
                break;
            }
        }
        return isUpdateRecent;
    }

}
