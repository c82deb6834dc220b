package app.files;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Roster;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;
import app.base.MediaMessageHelper;
import app.chat.store.DataCleaner;
import app.call.MediaDurationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to forward a message to several rosters
 */
public class MessageSender  {

    public MisaRelApplication app;
    public MediaDurationHelper store;


    /**
     * Holds the application context rather than the one passed in. The cast requires the
     * application to be a MisaRelApplication.
     */
    public MessageSender(@NonNull Context applicationContext) {
        this.app = (MisaRelApplication) applicationContext.getApplicationContext();
        store = new MediaDurationHelper();
    }


    /**
     * Send message to the selected rosters
     *
     * @param storeMedia message whose body is sent
     * @param rosters    jids of the selected rosters
     */
    public void sendToRosters(Message storeMedia, List<String> rosters) {

        // Every copy shares the same MessageDetail. Only the id, chat type and recipient differ.
        // Each jid must resolve to a stored roster.
        MessageDetail msgBody = storeMedia.getMsgBody();
        ArrayList<Message> messageArrayList = new ArrayList<>();

        for (String chatUser : rosters) {
            Roster roster = DataCleaner.rosterRepository.getRosterByJid(chatUser);
            final Message message = createMessage(roster.getRosterType(),
                    msgBody.getMessageType(), roster.getJid());
            message.setSkipMediaCheck(true);
            message.setMsgType(msgBody.getMessageType());
            message.setMsgBody(msgBody);
            messageArrayList.add(message);
        }
        // All messages are built before any is sent. A failure while building therefore sends none
        // of them, and the rest go out in roster order.
        sendMessages(messageArrayList);
    }


    /**
     * Builds an outgoing message with a fresh id, the current user as sender, status "N", no reply
     * target and the sender flag set.
     */
    public Message createMessage(final String rosterType, final String msgType,
                                 final String chatUser) {
        final String messageId = MediaMessageHelper.generateMessageId();
        final Message message = new Message();
        message.setMid(messageId);
        message.setChatType(rosterType);
        message.setGroupChatSender(SharedPreferenceManager.instance
                .getUserJidFromPreference());
        message.setMsgType(msgType);
        message.setChatUser(chatUser);
        message.setIsSender(true);
        message.setRecall(false);
        message.setIsDeleted(false);
        message.setStatus("N");
        message.setMsgTime(Utils.getCurrentTime());
        message.setReplyTo("");
        return message;
    }

    /**
     * Sends each message to its chat
     *
     * @param messageList messages to send
     */
    public final void sendMessages(final ArrayList<Message> messageList) {
        // Each message is sent with its own chat type.
        for (final Message message : messageList) {
            MediaMessageHelper.sendChatMessage(app.getApplicationContext(),
                    message, message.getChatType());
        }
    }

}
