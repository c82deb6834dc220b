/*
 * Sends outgoing chat data over an XMPP connection through XmppChatManager. sendUserMessage parses
 * a JSON message, recodes its body and sends chat and broadcast messages with any broadcast origin
 * found through the stored MsgStatus, and all other chat types as subject messages.
 * sendMeetingDetails turns a call log into one of two IQ types by call status. sendOfflineMessages
 * replays the stored sent messages in order through sendUserMessage, passing over media whose
 * upload state is not 2.
 */
package app.chat.connection;

import android.text.TextUtils;

import com.talvotra.chat.models.ChatMessage;
import com.talvotra.chat.models.MeetingDetails;
import com.talvotra.dao.MsgStatusDao;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.MsgStatus;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaAvailability;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;
import app.chat.request.CallActivitiesIq;
import app.chat.request.CallStatusIQ;
import app.chat.store.DataCleaner;
import app.chat.xmpp.IgnoringListener;
import app.chat.xmpp.SilentListener;
import app.chat.xmpp.XmppChatManager;

import com.google.gson.Gson;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class MessageSender{


    /**
     * Gathers all the requirement for send message.
     *
     * @param message The object of ${@link String}
     * @param controller The object of {@link XmppChatManager}
     * @param connection The object of {@link XMPPTCPConnection}
     */
    public synchronized void sendUserMessage(String message, XmppChatManager controller,
                                                     XMPPTCPConnection connection) {
        LogMessage.d("", "sendUserMessageToServer");
        ChatMessage userMessage = Utils.convertMessageToChatMessage(message);
        userMessage.setMsgBody(
                Utils.convertUtfEncodedText(userMessage.getMsgBody()).replace("+", "%20"));
        if ("chat".equals(userMessage.getChatType())||
                "broadcast".equals(userMessage.getChatType())) {
            // Both default to empty, so a message with no status row or no broadcast id is sent
            // with empty broadcast fields.
            String broadCastJid = "";
            String broadCastId = "";
            String mid = userMessage.getMid();
            MsgStatus msgStatus = null;
            // Look up the stored status entry of this message
            QueryBuilder<?> queryBuilder = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
            // Only the first row matching this mid is used; any further rows are ignored.
            queryBuilder.where(MsgStatusDao.Properties.Mid.eq(mid));
            List<?> list = queryBuilder.list();
            if (list != null && !list.isEmpty()) {
                msgStatus = (MsgStatus) list.get(0);
            }
            if (msgStatus != null) {
                broadCastId = msgStatus.getBroadcastMsgId();
                if (!TextUtils.isEmpty(broadCastId)) {
                    // The origin message's chat user is looked up and then cut down to its user
                    // part by getUserFromJid.
                    broadCastJid = DataCleaner.messageStore.getChatUserOfMessage(broadCastId);
                    broadCastJid = ChatUtils.getUserFromJid(broadCastJid);
                } else {
                    // TextUtils.isEmpty is true for null too, so a null broadcast id is passed on
                    // as "" rather than null.
                    broadCastId = "";
                }
            }
            controller.sendChatMessage(userMessage, userMessage.getMsgType(),
                    broadCastJid, broadCastId, connection);
        } else {
            // Non-chat, non-broadcast types, such as a group chat, skip the broadcast lookup
            // entirely.
            controller.sendSubjectMessage(connection, userMessage.getMsgType(), userMessage);
        }
    }

    /**
     * Gathers all the requirement for send message details for call activities.
     *
     * @param message The object of ${@link String}
     * @param controller The object of {@link XmppChatManager}
     * @param connection The object of {@link XMPPTCPConnection}
     */
    public synchronized void sendMeetingDetails(String message, XmppChatManager controller,
                                                        XMPPTCPConnection connection,
                                                        List<String> joinedUsers, List<String> allParticipants) {
        Gson gson = Utils.getGSONInstance();
        MeetingDetails callLog = gson.fromJson(message, MeetingDetails.class);
        String callStatus = callLog.getCallStatus();
        // Only CALLING and INVITEUSERS send CallActivitiesIq with the joined and all-participant
        // lists; any other status sends CallStatusIQ with the session status and without those
        // lists.
        if (callStatus.equals("CALLING") || callStatus
                .equals("INVITEUSERS")) {
            try {
                connection.sendIqWithResponseCallback(new CallActivitiesIq(callLog.getRoomId(),
                        callLog.getCallType(), callLog.getCallMode(), callLog.getCallTime(),
                        callLog.getStartTime(), callLog.getEndTime(), callLog.getCallStatus(),
                        callLog.getCallFrom(), joinedUsers, allParticipants),
                        new IgnoringListener(controller));
            } catch (SmackException.NotConnectedException | InterruptedException e) {
                // A send failure is swallowed here, so the call goes on with no retry and no error
                // to the caller.
                e.getMessage();
            }
        } else {
            try {
                connection.sendIqWithResponseCallback(new CallStatusIQ(callLog.getRoomId(),
                        callLog.getCallType(), callLog.getCallMode(), callLog.getCallTime(),
                        callLog.getStartTime(), callLog.getEndTime(), callLog.getCallStatus(),
                        callLog.getSessionStatus(), callLog.getCallFrom()),
                        new SilentListener(controller));
            } catch (SmackException.NotConnectedException | InterruptedException e) {
                e.getMessage();
            }
        }
    }



    /**
     * This method will retrieve a message from the database and send it.
     *
     * @param controller The object of {@link XmppChatManager}
     * @param connection The object of {@link XMPPTCPConnection}
     */
    public synchronized void sendOfflineMessages(XmppChatManager controller,
                                                         XMPPTCPConnection connection) {
        LogMessage.d("", "sendOfflineMessages");

        // This list is only checked for emptiness; sendOfflineMessagesFrom reads the store again
        // itself.
        List<Message> messageList = DataCleaner.messageStore.getSentMessages();
        if (!messageList.isEmpty()) {
            sendOfflineMessagesFrom(controller, connection, 0);
        }
    }

    /**
     * Sends the offline messages; a media message is sent only when its upload state is 2,
     * otherwise the sending is started again from the next index.
     */
    public final void sendOfflineMessagesFrom(XmppChatManager controller,
                                                 XMPPTCPConnection connection, int index) {
        List<Message> chatMessageList = DataCleaner.messageStore.getSentMessages();
        for (int j = index; j < chatMessageList.size(); j++) {
            Message message = chatMessageList.get(j);
            // The Gson round trip gives a copy of the stored message and the JSON text that
            // sendUserMessage takes as input.
            String textMessage = new Gson().toJson(message);
            Message userMessage = new Gson().fromJson(textMessage, Message.class);
            userMessage.__setDaoSession(MisaRelApplication.getDaoSession());
            MessageDetail messageBody = userMessage.getMsgBody();
            String messageType = messageBody.getMessageType();
            if (new MediaAvailability().isMediaType(messageType)) {
                int isUploaded = messageBody.getMedia().getIsUploading();
                // State 2 is the only upload state that lets a media message be sent.
                if (isUploaded == 2) {
                    SharedPreferenceManager.instance.storeStringInPreference(
                            "com.talvotra.offline_message_id", message.getMid());
                    sendUserMessage(textMessage, controller, connection);
                } else if ((chatMessageList.size() - 1) > j) {
                    index = j + 1;
                    sendOfflineMessagesFrom(controller, connection, index);
                    return;
                }
            } else {
                SharedPreferenceManager.instance.storeStringInPreference(
                        "com.talvotra.offline_message_id", message.getMid());
                sendUserMessage(textMessage, controller, connection);
            }
        }
    }
}
