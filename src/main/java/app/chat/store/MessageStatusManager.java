package app.chat.store;

import android.text.TextUtils;

import com.talvotra.dao.GroupUserDao;
import com.talvotra.dao.MessageDao;
import com.talvotra.dao.MsgStatusDao;
import com.talvotra.model.GroupUser;
import com.talvotra.model.Message;
import com.talvotra.model.MsgStatus;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Keeps one MsgStatus row per recipient and derives each message's overall status from those rows.
 * Status codes rank "A" below "D" below "S". The individual and group paths never move a message
 * back down that order.
 */
public class MessageStatusManager {

    /**
     * Get received statuses by broadcast message ID.
     *
     * @param messageId the messageId
     * @return the receivedStatusesForGroup
     */
    public List<MsgStatus> getReceivedStatusesByBroadcastId(final String messageId) {
        final QueryBuilder<MsgStatus> statusBuilder = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
        statusBuilder.where(MsgStatusDao.Properties.BroadcastMsgId.eq(messageId), MsgStatusDao.Properties.ReceivedTime.isNotNull());
        return statusBuilder.list();
    }


    /**
     * Get statuses by broadcast message ID.
     *
     * @param messageId the messageId
     * @return the statuses for the broadcast message ID
     */
    public List<MsgStatus> getStatusesByBroadcastId(final String messageId) {
        // Unlike the other broadcast getters, no time condition is added here, so every recipient
        // row of the broadcast is returned.
        final QueryBuilder<MsgStatus> statusBuilder = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
        statusBuilder.where(MsgStatusDao.Properties.BroadcastMsgId.eq(messageId));

        return statusBuilder.list();
    }

    /**
     * Get seen statuses by broadcast message ID.
     *
     * @param messageId the messageId
     * @return the seenStatusesForGroup
     */
    public List<MsgStatus> getSeenStatusesByBroadcastId(final String messageId) {
        final QueryBuilder<MsgStatus> statusBuilder = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
        statusBuilder.where(MsgStatusDao.Properties.BroadcastMsgId.eq(messageId), MsgStatusDao.Properties.SeenTime.isNotNull());

        return statusBuilder.list();
    }

    /**
     * Get received statuses by mid.
     *
     * @param msgId the msgId
     * @return the received statuses by mid
     */
    public List<MsgStatus> getReceivedStatusesByMid(final String msgId) {
        final QueryBuilder<MsgStatus> statusBuilder = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
        statusBuilder.where(MsgStatusDao.Properties.Mid.eq(msgId), MsgStatusDao.Properties.ReceivedTime.isNotNull());

        return statusBuilder.list();
    }


    /**
     * Gives the no of Messages status data for a message.
     *
     * @param msgId the message id to be passed.
     * @return the number of status rows for the message id passed.
     */
    public long countStatusesByMid(final String msgId) {

        final QueryBuilder<MsgStatus> statusBuilder = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
        statusBuilder.where(MsgStatusDao.Properties.Mid.eq(msgId));

        return statusBuilder.count();
    }

    /**
     * Get seen statuses by mid.
     *
     * @param msgId the msgId
     * @return the seenstatusesbymid
     */
    public List<MsgStatus> getSeenStatusesByMid(final String msgId) {
        final QueryBuilder<MsgStatus> statusBuilder = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
        statusBuilder.where(MsgStatusDao.Properties.Mid.eq(msgId), MsgStatusDao.Properties.SeenTime.isNotNull());

        return statusBuilder.list();
    }

    /**
     * Recalculates the aggregated status of the broadcast parent message from the statuses of all its recipients.
     *
     * @param broadcastId of the message
     */
    public final void updateBroadcastParentStatus(final String broadcastId) {
        // The number of recipient rows of the broadcast is the base that the seen and received
        // figures are compared with.
        final QueryBuilder<MsgStatus> usersCount = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
        usersCount.where(MsgStatusDao.Properties.BroadcastMsgId.eq(broadcastId));
        final int totalNoOfUsers = (int) usersCount.count();
        final QueryBuilder<MsgStatus> totalSeenCount = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
        totalSeenCount.where(MsgStatusDao.Properties.BroadcastMsgId.eq(broadcastId), MsgStatusDao.Properties.SeenTime.isNotNull());
        final int totalSeenCountR = (int) totalSeenCount.count();

        final String aggregatedFinalStatus;
        // Seen outranks delivered. With 3 recipients, 3 seen gives "S"; 2 seen but 3 received
        // gives "D"; anything less gives "A". Two zero figures also compare equal and give "S".
        if (totalNoOfUsers == totalSeenCountR) {
            aggregatedFinalStatus = "S";
        } else {

            final QueryBuilder<MsgStatus> totalDeliveredCount = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
            totalDeliveredCount.where(MsgStatusDao.Properties.BroadcastMsgId.eq(broadcastId), MsgStatusDao.Properties.ReceivedTime.isNotNull());
            final int totalDeliveredCountR = (int) totalDeliveredCount.count();
            if (totalNoOfUsers == totalDeliveredCountR) {
                aggregatedFinalStatus = "D";
            } else {
                aggregatedFinalStatus = "A";
            }
        }

        if (!TextUtils.isEmpty(aggregatedFinalStatus)) {

            // The parent message is looked up with the broadcast id as its mid. Only the first
            // match is updated, and nothing is written if there is none.
            final QueryBuilder<Message> heyPressed = MisaRelApplication.getDaoSession().messageDao.queryBuilder();
            heyPressed.where(MessageDao.Properties.Mid.eq(broadcastId));
            final List messageList = heyPressed.list();

            if (!messageList.isEmpty()) {
                final Message message = (Message) messageList.get(0);

                message.setStatus(aggregatedFinalStatus);

                MisaRelApplication.getDaoSession().messageDao.update(message);
            }
        }

    }

    /**
     * Updates acktime along with group items.
     *
     * @param msgId   String messageId
     * @param msgJid  String item jid to be updated.
     * @param ackTime String date time of acknowledgment
     */

    public synchronized void updateAckTimeByMid(final String msgId, final String msgJid, final String ackTime) {

        // Every status row of the message gets the same ack time in one transaction, whatever its
        // recipient. msgJid is used only for the starred update.
        final QueryBuilder<MsgStatus> statusBuilder = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
        statusBuilder.where(MsgStatusDao.Properties.Mid.eq(msgId));
        final List<MsgStatus> msgStatusList = statusBuilder.list();

        if (Utils.isListExist(msgStatusList)) {

            for (int i = 0; i < msgStatusList.size(); i++) {
                final MsgStatus msgStatus = msgStatusList.get(i);
                msgStatus.setAckTime(ackTime);
            }

            MisaRelApplication.getDaoSession().msgStatusDao.updateInTx(msgStatusList);
        }

        // This runs even when the message has no status rows.
        DataCleaner.messageStore.updateMessageStatus(msgId, msgJid);
    }

    /**
     * Insert the Message status.
     *
     * @param msgID       the message id
     * @param to          the jid of the recipient
     * @param chatType    the chat type
     * @param broadcastID the broadcast message id
     */
    public void addMessageStatus(final String msgID, final String to, final String chatType, final String broadcastID) {

        // broadcastID links the row to its broadcast parent. It also decides, in
        // updateChatMessageStatus, whether a "chat" receipt takes the broadcast path. Ack,
        // received and seen times start unset and are filled as receipts arrive.
        final MsgStatus msgStatus = new MsgStatus();
        msgStatus.setMid(msgID);
        msgStatus.setJid(to);
        msgStatus.setChatType(chatType);
        msgStatus.setBroadcastMsgId(broadcastID);
        MisaRelApplication.getDaoSession().insert(msgStatus);
    }

    /**
     * Update the message status using JID and message ID.
     *
     * @param message   the individual message
     * @param messageId the status row of the recipient
     * @param status    the status of the message
     * @param time      time of the received status
     */

    public final void updateIndividualMessageStatus(final Message message, final MsgStatus messageId, final String status, final String time) {

        LogMessage.d("i", "updateIndividualMessageStatus#MessageId: " + message.getMid());

        final String messageStatus = Utils.returnEmptyStringIfNull(message.getStatus());

        // A receipt equal to the stored status is ignored entirely, so the recipient row's time is
        // not written either.
        if (!messageStatus.equals(status)) {

            switch (status) {
                case "A":
                    // Updating the acktime for every user sending acknowledgment for the first time.
                    messageId.setAckTime(time);
                    MisaRelApplication.getDaoSession().msgStatusDao.update(messageId);

                    // An acknowledgement never replaces "D" or "S" on the message. Only the row's
                    // ack time is recorded.
                    if (!messageStatus.equals("D") && !messageStatus.equals("S")) {
                        message.setStatus(status);
                        MisaRelApplication.getDaoSession().messageDao.update(message);
                    }
                    break;

                case "D":
                    // Updating the Deliveredtime for every user sending delivered for the first time.
                    messageId.setReceivedTime(time);
                    MisaRelApplication.getDaoSession().msgStatusDao.update(messageId);
                    // A delivery receipt never downgrades a seen message.
                    if (!messageStatus.equals("S")) {
                        message.setStatus(status);
                        MisaRelApplication.getDaoSession().messageDao.update(message);
                    }

                    break;
                case "S":
                    // Updating the Seentime for every user sending seen for the first time.

                    messageId.setSeenTime(time);
                    MisaRelApplication.getDaoSession().msgStatusDao.update(messageId);
                    message.setStatus(status);
                    MisaRelApplication.getDaoSession().messageDao.update(message);
                    break;

                // Unknown status codes change nothing.
                default:
                    break;
            }
        }
    }


    /**
     * Updates the acktime of all status rows of a message.
     *
     * @param msgID the message id
     * @param jid   the jid
     * @param time  date time of acknowledgment
     */
    public synchronized void updateAckTimeForMid(final String msgID, final String jid, final String time) {

        // Behaves the same as updateAckTimeByMid, including the starred update when no rows exist.
        final QueryBuilder<MsgStatus> statusBuilder = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
        statusBuilder.where(MsgStatusDao.Properties.Mid.eq(msgID));
        final List<MsgStatus> msgStatusList = statusBuilder.list();

        if (Utils.isListExist(msgStatusList)) {
            for (int i = 0; i < msgStatusList.size(); i++) {
                final MsgStatus msgStatus = msgStatusList.get(i);
                msgStatus.setAckTime(time);
            }

            MisaRelApplication.getDaoSession().msgStatusDao.updateInTx(msgStatusList);
        }

        DataCleaner.messageStore.updateMessageStatus(msgID, jid);
    }

    /**
     * Update the chat status.
     *
     * @param jid       the jid of the recipient
     * @param messageId the messageId
     * @param status    the status of the message
     * @param time      time of the received status
     */
    public synchronized void updateChatMessageStatus(final String jid, final String messageId, final String status,
                                                     final String time) {

        // Receipts for messages that are not stored are dropped.
        final Message message = DataCleaner.messageStore.findMessage(messageId);

        if (message != null) {

            final QueryBuilder<MsgStatus> statusBuilder = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
            // The query is narrowed to this recipient's row. Only the first match is used, and
            // receipts with no row are dropped.
            statusBuilder.where(MsgStatusDao.Properties.Mid.eq(messageId), MsgStatusDao.Properties.Jid.eq(jid));

            final List<MsgStatus> msgStatusList = statusBuilder.list();

            if (Utils.isListExist(msgStatusList)) {

                switch (message.getChatType()) {
                    case "chat":
                        // A "chat" row that carries a broadcast id belongs to a broadcast copy, so
                        // the parent's status must be recomputed as well.
                        if (!TextUtils.isEmpty(msgStatusList.get(0).getBroadcastMsgId())) {
                            updateBroadcastMessageStatus(message, msgStatusList.get(0), status, time);
                        } else {
                            updateIndividualMessageStatus(message, msgStatusList.get(0), status, time);
                        }
                        break;

                    case "groupchat":
                        updateGroupMessageStatus(message, msgStatusList.get(0), status, time);
                        break;

                    // Other chat types are ignored.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Update group message status.
     *
     * @param message the group message.
     */
    public final void refreshGroupMessageStatus(final Message message) {
        // The message's chat user is the group jid, and membership rows are matched on it.
        final String groupId = message.getChatUser();

        final QueryBuilder<GroupUser> noOfItemUsers = MisaRelApplication.getDaoSession().groupUserDao.queryBuilder();

        noOfItemUsers.where(GroupUserDao.Properties.Jid.eq(groupId));

        // One member is left out of the expected total. For example, 5 membership rows give 4, so
        // 4 seen rows make "S" and 4 received rows make "D".
        final int totalNoOfItemUsers = (int) (noOfItemUsers.count() - 1);

        final String mid = message.getMid();
        final QueryBuilder<MsgStatus> totalSeenCountForItem = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
        totalSeenCountForItem.where(MsgStatusDao.Properties.Mid.eq(mid), MsgStatusDao.Properties.SeenTime.isNotNull());

        final int totalSeenCountForItemR = (int) totalSeenCountForItem.count();
        final String aggregatedItemFinalStatus;

        if (totalNoOfItemUsers == totalSeenCountForItemR) {
            aggregatedItemFinalStatus = "S";
        } else {
            final String messagegIdPo = message.getMid();
            final QueryBuilder<MsgStatus> totalDeliveredCountForItem = MisaRelApplication.getDaoSession().msgStatusDao.queryBuilder();
            totalDeliveredCountForItem.where(MsgStatusDao.Properties.Mid.eq(messagegIdPo),
                    MsgStatusDao.Properties.ReceivedTime.isNotNull());
            final int totalDeliveredCountForItemR = (int) totalDeliveredCountForItem.count();
            if (totalNoOfItemUsers == totalDeliveredCountForItemR) {
                aggregatedItemFinalStatus = "D";
            } else {
                // An empty result leaves the stored status unchanged, unlike the broadcast parent,
                // which falls back to "A".
                aggregatedItemFinalStatus = "";
            }
        }

        if (!TextUtils.isEmpty(aggregatedItemFinalStatus)) {

            message.setStatus(aggregatedItemFinalStatus);
            MisaRelApplication.getDaoSession().messageDao.update(message);
        }

    }

    /**
     * Records a member's receipt on its row, then recomputes the message status from all rows.
     * There is no "A" case, so acknowledgements leave group messages untouched.
     */
    public final void updateGroupMessageStatus(final Message message, final MsgStatus messageId, final String status, final String time) {

        LogMessage.d("i", "updateGroupMessageStatus#MessageId: " + message.getMid());

        final String messageStatus = Utils.returnEmptyStringIfNull(message.getStatus());

        if (!messageStatus.equals(status)) {

            switch (status) {

                case "D":
                    messageId.setReceivedTime(time);
                    // The row must be saved before refreshGroupMessageStatus, which queries the
                    // rows again and would otherwise miss this receipt.
                    MisaRelApplication.getDaoSession().msgStatusDao.update(messageId);
                    // Once the message is "S", a late delivery receipt no longer triggers a
                    // recount.
                    if (!messageStatus.equals("S")) {
                        refreshGroupMessageStatus(message);
                    }
                    break;
                case "S":

                    messageId.setSeenTime(time);
                    MisaRelApplication.getDaoSession().msgStatusDao.update(messageId);
                    refreshGroupMessageStatus(message);

                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Update the broadcast status.
     *
     * @param message   the broadcast message
     * @param messageId the status row of the recipient
     * @param status    the status of the message
     * @param time      time of the received status
     */
    public final void updateBroadcastMessageStatus(final Message message, final MsgStatus messageId, final String status,
                                                   final String time) {
        LogMessage.d("i", "updateBroadcastMessageStatus#MessageId: " + message.getMid());
        final String messageStatus = Utils.returnEmptyStringIfNull(message.getStatus());
        if (!messageStatus.equals(status)) {

            switch (status) {
                case "A":
                    // Updating the acktime for every user sending acknowledgment for the first time.
                    messageId.setAckTime(time);
                    // The row is saved before the parent recount so that this recipient is
                    // included in it.
                    MisaRelApplication.getDaoSession().msgStatusDao.update(messageId);

                    if (!messageStatus.equals("D") && !messageStatus.equals("S")) {
                        updateBroadcastParentStatus(messageId.getBroadcastMsgId());
                    }

                    // The copy's own status is set to the incoming code even when that is lower
                    // than its current one. Only the parent recount is guarded.
                    message.setStatus(status);
                    MisaRelApplication.getDaoSession().messageDao.update(message);
                    break;

                case "D":
                    // Updating the Deliveredtime for every user sending delivered for the first time.
                    messageId.setReceivedTime(time);
                    MisaRelApplication.getDaoSession().msgStatusDao.update(messageId);
                    if (!messageStatus.equals("S")) {
                        updateBroadcastParentStatus(messageId.getBroadcastMsgId());
                    }
                    message.setStatus(status);
                    MisaRelApplication.getDaoSession().messageDao.update(message);
                    break;
                case "S":
                    // Updating the Seentime for every user sending seen for the first time.
                    messageId.setSeenTime(time);
                    MisaRelApplication.getDaoSession().msgStatusDao.update(messageId);
                    message.setStatus(status);
                    MisaRelApplication.getDaoSession().messageDao.update(message);
                    updateBroadcastParentStatus(messageId.getBroadcastMsgId());
                    break;

                default:
                    break;
            }
        }
    }
}
