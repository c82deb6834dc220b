package app.chat.store

import android.content.Context
import app.base.MisaRelApplication
import app.base.StringResourceIds
import com.talvotra.dao.MessageDao
import com.talvotra.dao.MessageDetailDao
import com.talvotra.model.Message
import com.talvotra.model.MessageDetail
import com.talvotra.utils.LogMessage
import com.talvotra.utils.Utils
import org.greenrobot.greendao.async.AsyncOperationListener
import org.greenrobot.greendao.query.WhereCondition

class MessageStore {

    /**
     * Get all messages from the local data store, that matches the given
     * conditions. An empty list if no messages exist.
     *
     * @return  Messages available.
     */
    val pendingMessages: List<Message>
        get() {
            // Instance of the Dao class.
            val messageDao: MessageDao = MisaRelApplication.getDaoSession().messageDao

            //Condition values
            val userCondition: WhereCondition = MessageDao.Properties.IsSender.eq(false)
            val pendingStatusCondition: WhereCondition =
                MessageDao.Properties.Status.eq("D")
            val deliveredStatusCondition: WhereCondition =
                MessageDao.Properties.Status.eq("A")
            val deletedCondition: WhereCondition = MessageDao.Properties.IsDeleted.notEq(true)

            //Query Builder
            val queryBuilder = messageDao.queryBuilder()

            queryBuilder.whereOr(pendingStatusCondition, deliveredStatusCondition)
                .where(userCondition)
                .where(deletedCondition)

            //Orders in ascending order
            queryBuilder.orderAsc(MessageDao.Properties.MsgTime)

            //Retrieves the messages by querying in the database
            return queryBuilder.list()
        }


    /**
     * Updates the message and its details in the local data store.
     *
     * @param msg Message that needs to be updated.
     */
    fun updateMessage(msg: Message) {
        //Updates the message
        MisaRelApplication.getDaoSession().messageDao.update(msg)

        //Updates the message details
        val messageBody = msg.msgBody
        MisaRelApplication.getDaoSession().messageDetailDao.update(messageBody)
        when (Utils.returnEmptyStringIfNull(messageBody.messageType)) {
            "text" -> {
            }
            "contact" -> {
                MisaRelApplication.getDaoSession().contactMessageDao.update(messageBody.contact)
            }
            "location" -> MisaRelApplication.getDaoSession().locationMessageDao.update(
                messageBody.location
            )
            "auto_text" -> {
            }
            "notification" -> {
            }
            "chat_request" -> {
            }
            "post_chat_request" -> {
            }
            "payment_send", "payment_request" -> MisaRelApplication.getDaoSession().transactionDetailDao.update(
                messageBody.transactionDetail
            )
            else -> DataCleaner.messageDetailDatabaseManager.updateMediaDetails(messageBody.media)
        }
    }

    /**
     * Gets all the messages which are sent from the logged in user.
     *
     * @return Messages available in local database.
     */
    fun getSentMessages(): List<Message> {

        // Instance of the Dao class.
        val abstractClassDao =
            MisaRelApplication.getDaoSession().getDao(Message::class.java)

        //Condition values
        val userCondition = MessageDao.Properties.IsSender.eq(true)
        val sentStatusCondition = MessageDao.Properties.Status.eq("N")
        val deletedCondition = MessageDao.Properties.IsDeleted.notEq(true)

        //Query builder
        val queryBuilder = abstractClassDao.queryBuilder()

        queryBuilder.where(userCondition).where(sentStatusCondition).where(deletedCondition)
        return queryBuilder.list() as List<Message>
    }


    /**
     * Get the latest chat message based on chat user from the local data store
     *
     * @param chatUser Name of the chat user for which the messages should be retrieved from the
     * database.
     * @return Single Message.
     */
    fun getSecondChatMessage(chatUser: String?): Message? {

        //Query Builder
        val messageQueryBuilder =
            MisaRelApplication.getDaoSession().getDao(Message::class.java).queryBuilder()
        messageQueryBuilder.orderAsc(MessageDao.Properties.MsgTime)

        //Condition values
        val userCondition =
            MessageDao.Properties.ChatUser.eq(chatUser)
        val deletedCondition =
            MessageDao.Properties.IsDeleted.notEq(true)
        messageQueryBuilder.where(userCondition).where(deletedCondition)

        //Retrieves the message by querying in the database
        val messages = messageQueryBuilder.list()
        return if (messages != null && !messages.isEmpty()) messages[messages.size - 1] as Message? else null
    }

    /**
     * Get the messages from the local data store, that aren't deleted and the param matches the
     * given conditions.
     *
     * @param mId Id of the message which the messages should be retrieved from the database.
     * @return Message associated to the id.
     */
    fun findActiveMessage(mId: String?): Message? {
        val messages: List<Message>?

        // Instance of the Dao class.
        val abstractClassDao =
            MisaRelApplication.getDaoSession().getDao(Message::class.java)

        //Condition values
        val midCondition = MessageDao.Properties.Mid.eq(mId)
        val deletedCondition = MessageDao.Properties.IsDeleted.notEq(true)

        //Query Builder
        val messageQueryBuilder = abstractClassDao.queryBuilder()

        messageQueryBuilder.where(midCondition).where(deletedCondition)

        //Retrieves the message by querying in the database
        messages = messageQueryBuilder.list() as List<Message>?

        return if (messages != null && !messages.isEmpty()) messages[0] else null

    }

    /**
     * Get the messages from the local data store that matches the given conditions.
     *
     * @param mId Id of the message which the messages should be retrieved from the database.
     * @return Message associated to the id.
     */
    fun findMessage(mId: String?): Message? {
        val messages: List<Message>?

        // Instance of the Dao class.
        val abstractClassDao =
            MisaRelApplication.getDaoSession().getDao(Message::class.java)

        //Condition values
        val midCondition = MessageDao.Properties.Mid.eq(mId)

        //Query Builder
        val messageQueryBuilder = abstractClassDao.queryBuilder()

        messageQueryBuilder.where(midCondition)

        //Retrieves the message by querying in the database
        messages = messageQueryBuilder.list() as List<Message>?

        return if (messages != null && !messages.isEmpty()) messages[0] else null

    }

    /**
     * To return the chat user of the given messageID.
     *
     * @param mId Id of the message which the messages should be retrieved from the database.
     * @return chat user of message associated to the id.
     */
    fun getChatUserOfMessage(mId: String?): String? {

        // Instance of the Dao class.
        val abstractClassDao =
            MisaRelApplication.getDaoSession().getDao(Message::class.java)

        //Condition values
        val midCondition = MessageDao.Properties.Mid.eq(mId)

        //Query Builder
        val messageQueryBuilder = abstractClassDao.queryBuilder()

        messageQueryBuilder.where(midCondition)

        //Retrieves the message by querying in the database
        val messages = messageQueryBuilder.list()

        return if (messages != null && !messages.isEmpty()) {
            (messages[0] as Message).chatUser
        } else null
    }

    /**
     * Get the all messages from the local data store, that matches the given conditions.
     *
     * @param currentChatUser Name of the chat user for which the messages should be retrieved from
     * the database.
     * @return Messages available.
     */
    fun getChatMessages(currentChatUser: String?): List<Message> {

        // Instance of the Dao class.
        val abstractClassDao =
            MisaRelApplication.getDaoSession().messageDao

        //Condition Values
        val userCondition =
            MessageDao.Properties.ChatUser.eq(currentChatUser)
        val deletedCondition =
            MessageDao.Properties.IsDeleted.eq(false)

        //Query Builder
        val messageQueryBuilder = abstractClassDao.queryBuilder()

        //Query Orders the fetched messages in ascending order
        messageQueryBuilder.where(deletedCondition)
        messageQueryBuilder.orderAsc(MessageDao.Properties.MsgTime)
        messageQueryBuilder.where(userCondition)

        //Retrieves the messages by querying in the database
        return messageQueryBuilder.list()
    }


    /**
     * Gets the all the pending messages from the local database based on
     * the chat user.
     *
     * @param currentChatUser Name of the chat user for which the messages should be retrieved from
     * the database.
     * @return sent and delivered messages available.
     */
    fun getPendingChatMessages(currentChatUser: String?): List<Message> {

        // Instance of the Dao class.
        val abstractClassDao =
            MisaRelApplication.getDaoSession().messageDao

        //Condition Values
        val userCondition = MessageDao.Properties.IsSender.eq(false)
        val chatUserCondition = MessageDao.Properties.ChatUser.eq(currentChatUser)
        val sentStatusCondition = MessageDao.Properties.Status.eq("D")
        val deliveredStatusCondition = MessageDao.Properties.Status.eq("A")
        val deletedCondition = MessageDao.Properties.IsDeleted.notEq(true)

        //Query Builder
        val messageQueryBuilder = abstractClassDao.queryBuilder()

        messageQueryBuilder.whereOr(sentStatusCondition, deliveredStatusCondition)
            .where(userCondition)
            .where(chatUserCondition)
            .where(deletedCondition)
        messageQueryBuilder.orderAsc(MessageDao.Properties.MsgTime)

        //Retrieves the messages by querying in the database
        return messageQueryBuilder.list()
    }


    /**
     * Gets all the outgoing messages from the local database based on
     * the chat user.
     *
     * @param currentChatUser Name of the chat user for which the messages should be retrieved from
     * the database.
     * @return sent and pending messages available.
     */
    fun getOutgoingChatMessages(currentChatUser: String?): List<Message> {

        // Instance of the Dao class.
        val abstractClassDao =
            MisaRelApplication.getDaoSession().messageDao

        //Condition Values
        val chatUserCondition = MessageDao.Properties.ChatUser.eq(currentChatUser)
        val sentStatusCondition = MessageDao.Properties.Status.eq("D")
        val pendingStatusCondition = MessageDao.Properties.Status.eq("A")
        val userCondition = MessageDao.Properties.IsSender.eq(true)
        val deletedCondition = MessageDao.Properties.IsDeleted.notEq(true)

        //Query Builder
        val messageQueryBuilder = abstractClassDao.queryBuilder()

        messageQueryBuilder.where(chatUserCondition)
            .whereOr(sentStatusCondition, pendingStatusCondition)
            .where(userCondition)
            .where(deletedCondition)
        messageQueryBuilder.orderAsc(MessageDao.Properties.MsgTime)

        //Retrieves the messages by querying in the database
        return messageQueryBuilder.list()
    }


    /**
     * Check for any active message in the local data store, that matches the given conditions.
     *
     * @param mId Id of the message which the messages should be retrieved from the database.
     * @return true if the message is present in the database, otherwise false.
     */
    fun hasActiveMessage(mId: String?): Boolean {
        var messages: List<Message>? = null
        if (mId != null) {
            // Instance of the Dao class.
            val abstractClassDao =
                MisaRelApplication.getDaoSession().getDao(Message::class.java)

            //Condition Values
            val messageIdCondition = MessageDao.Properties.Mid.eq(mId)
            val deletedCondition = MessageDao.Properties.IsDeleted.notEq(true)

            //Query Builder
            val messageQueryBuilder = abstractClassDao.queryBuilder()

            messageQueryBuilder.where(messageIdCondition).where(deletedCondition)

            //Retrieves the messages by querying in the database
            messages = messageQueryBuilder.list() as List<Message>?
        }

        return messages != null && !messages.isEmpty()
    }

    /**
     * Finds the message with the given broadcast id in the local data store.
     *
     * @param broadcastMid Id of the message which the messages should be retrieved from the database.
     * @return the message if it is present in the database, otherwise null.
     */
    fun findByBroadcastMid(broadcastMid: String?): Message? {
        val messages: List<Message>?

        // Instance of the Dao class.
        val abstractClassDao =
            MisaRelApplication.getDaoSession().getDao(Message::class.java)

        //Condition Values
        val broadCastMidCondition = MessageDao.Properties.BroadcastMid.eq(broadcastMid)

        //Query Builder
        val queryBuilder = abstractClassDao.queryBuilder()

        queryBuilder.where(broadCastMidCondition)

        //Retrieves the messages by querying in the database
        messages = queryBuilder.list() as List<Message>?

        return if (messages == null || messages.isEmpty()) null else messages[0]
    }


    /**
     * Updates the message status in the local data store, that matches the given conditions.
     *
     * @param messageId Id of the message which the messages should be updated in the database.
     * @param msgStatus status of the message which the messages should be updated in the database.
     */
    @Synchronized
    fun updateMessageStatus(messageId: String?, msgStatus: String?) {
        // Instance of the Dao class.
        val abstractClassDao =
            MisaRelApplication.getDaoSession().getDao(Message::class.java)

        //Condition Values
        val messageIdCondition = MessageDao.Properties.Mid.eq(messageId)

        //Query Builder
        val queryBuilder = abstractClassDao.queryBuilder()

        queryBuilder.where(messageIdCondition)

        //Retrieves the messages by querying in the database
        val messages = queryBuilder.list()
        if (!messages.isEmpty()) {
            val message = messages[0] as Message
            message.status = msgStatus //set message status
            MisaRelApplication.getDaoSession().messageDao.update(message)
            LogMessage.d(
                "g",
                "Message status updated for messageID: $messageId#msgstatus:$msgStatus#message: ${message.msgBody}"
            )
        } else
            LogMessage.d(
                "g", "Cannot update the message status. Message is not found."
            )

    }

    /**
     * Gets the all the favourite messages available in the database.
     *
     * @return favourite messages available.
     */
    fun getFavouriteMessages(): List<Message> {

        // Instance of the Dao class.
        val abstractClassDao =
            MisaRelApplication.getDaoSession().messageDao

        //Condition Values
        val favouriteCondition = MessageDao.Properties.IsFavourite.eq(true)
        val deletedCondition = MessageDao.Properties.IsDeleted.notEq(true)

        //Query Builder
        val messageQueryBuilder = abstractClassDao.queryBuilder()

        //Orders the fetched messages in descending order
        messageQueryBuilder.where(favouriteCondition).where(deletedCondition)
        messageQueryBuilder.orderDesc(MessageDao.Properties.MsgTime)

        //Retrieves the messages by querying in the database
        return messageQueryBuilder.list()
    }


    /**
     * Deletes the all the chat messages from the local database based on chat user
     *
     * @param chatUser user based on which the messages should be deleted
     */
    fun deleteChatMessages(chatUser: String?) {
        // Instance of the Dao class.
        val abstractClassDao =
            MisaRelApplication.getDaoSession().getDao(Message::class.java)

        //Condition Values
        val userCondition = MessageDao.Properties.ChatUser.eq(chatUser)

        //Query Builder values
        val messageQueryBuilder = abstractClassDao.queryBuilder()

        //Retrieves the messages by querying in the database
        messageQueryBuilder.where(userCondition)
        val messages = messageQueryBuilder.list() as List<Message>
        if (!messages.isEmpty()) {
            for (message in messages) {
                message.isDeleted = true
                val messageDaoSession: MessageDao =
                    MisaRelApplication.getDaoSession().messageDao
                messageDaoSession.update(message)
            }
        }
    }


    /**
     * Deletes the message and its details in the local data store, based on the mid.
     *
     * @param mId the message id of the deleting message.
     **/

    fun deleteMessage(mId: String?) {
        val deleteMid = mId
        // Instance of the Dao class.
        val abstractClassDao =
            MisaRelApplication.getDaoSession().getDao(Message::class.java)

        //Condition Values
        val messageIdCondition =
            MessageDao.Properties.Mid.eq(deleteMid)

        //Query Builder values
        val messageQueryBuilder = abstractClassDao.queryBuilder()

        messageQueryBuilder.where(messageIdCondition)

        //Retrieves the messages by querying in the database
        val messages = messageQueryBuilder.list() as List<Message>
        if (!messages.isEmpty()) {
            MisaRelApplication.getDaoSession().messageDao.delete(messages[0])
        }
        val messageDetails = MisaRelApplication.getDaoSession().getDao(MessageDetail::class.java)
        val messageDetailCondition: WhereCondition =
            MessageDetailDao.Properties.MId.eq(deleteMid)
        val messageDetailQueryBuilder = messageDetails.queryBuilder()
        messageDetailQueryBuilder.where(messageDetailCondition)
        val messageDetailList = messageDetailQueryBuilder.list()
        if (!messageDetailList.isEmpty() && messageDetailList[0] is MessageDetail) {
            MisaRelApplication.getDaoSession().messageDetailDao.delete(messageDetailList[0] as MessageDetail)
        }

    }

    /**
     * Inserts the message in the local data store when no message with the same id is stored yet;
     * a chat request so inserted clears its contact's reject flag.
     *
     * @param message the message which has to be inserted into the database.
     **/
    fun saveMessage(message: Message) {
        DataCleaner.messageDetailDatabaseManager.insertMessageDetail(message.msgBody)

        //Query Builder
        val queryBuilder = MisaRelApplication.getDaoSession().getDao(Message::class.java)
            .queryBuilder()
            .where(MessageDao.Properties.Mid.eq(message.mid))
        val asyncSession = MisaRelApplication.getDaoSession().startAsyncSession()
        // The lookup runs on the async session, the message is inserted once nothing was found;
        // saveMessage returns once that is done, as its callers read the message back at once
        // (a broadcast's copies are sent from the store).
        asyncSession.listener = AsyncOperationListener { operation ->
            val messages = operation.result as List<*>?
            if (messages == null || messages.isEmpty()) {
                message.isDeleted = false
                message.setRecall(false)
                try {
                    MisaRelApplication.getDaoSession().insert(message)
                } catch (e: Exception) {
                    LogMessage.e("g", e)
                }
                if (message.msgType.equals("chat_request") ||
                    message.msgType.equals("post_chat_request")
                ) {
                    DataCleaner.rosterRepository.setRejectStatus(message.chatUser, false)
                }
            }
        }
        asyncSession.queryList(queryBuilder.build())
        asyncSession.waitForCompletion()
    }


    /**
     * Mark the favourites of the message.
     *
     * @param messageIds  message ID of the favourite message.
     * @param isFavourite boolean value indicating whether favourite is enabled or not
     **/
    fun setFavouriteMessages(messageIds: List<String>, isFavourite: Boolean) {
        for (messageId in messageIds) {
            // Instance of the Dao class.
            val abstractClassDao =
                MisaRelApplication.getDaoSession().getDao(Message::class.java)

            //Condition Values
            val messageIdCondition = MessageDao.Properties.Mid.eq(messageId)

            //Query Builder
            val queryBuilder = abstractClassDao.queryBuilder()
                .where(messageIdCondition)

            //Retrieves the Message by querying in the database
            val messages = queryBuilder.list()
            if (!messages.isEmpty()) {
                val message = messages[0] as Message
                message.setFavourite(isFavourite)
                MisaRelApplication.getDaoSession().messageDao.update(message)
            }
        }
    }

    /**
     * Mark the messages as recalled.
     *
     * @param messageIds  message ID of the messages to be recalled.
     **/
    fun recallMessages(messageIds: List<String>) {
        if (!messageIds.isEmpty()) {
            for (messageId in messageIds) {
                // Instance of the Dao class.
                val abstractClassDao =
                    MisaRelApplication.getDaoSession().getDao(Message::class.java)

                //Condition Values
                val messageIdCondition = MessageDao.Properties.Mid.eq(messageId)

                //Query Builder
                val queryBuilder = abstractClassDao.queryBuilder()
                    .where(messageIdCondition)

                //Retrieves the Messages
                //by querying in the database
                val messages = queryBuilder.list()
                if (!messages.isEmpty()) {
                    val message = messages[0] as Message
                    message.setRecall(true)
                    message.setFavourite(false)
                    MisaRelApplication.getDaoSession().messageDao.update(message)
                }
            }
        }
    }

    /**
     * Update the unread notification for a particular user.
     *
     * @param context                 Context used to read the string resources.
     * @param fromUserJid             User ID of the unread notification has been received.
     * @param timeStamp               TimeStamp of the notification message.
     * @param receivedUnreadMsgsCount Size of the unread notification received.
     **/
    fun updateUnreadNotification(
        context: Context,
        fromUserJid: String?,
        timeStamp: String,
        receivedUnreadMsgsCount: Int
    ) {
        val messageID = "M$fromUserJid"
        if (DataCleaner.messageStore.findActiveMessage(messageID) != null) {
            val message = DataCleaner.messageStore.findActiveMessage(messageID)
            val messageDetail: MessageDetail =
                message!!.getMsgBody()
            messageDetail.message = (Integer.parseInt(
                messageDetail.message.split("\\s".toRegex()).toTypedArray()[0]
            ) + receivedUnreadMsgsCount)
                .toString() + " " + context.resources.getString(
                StringResourceIds.unread_messages
            )
            messageDetail.messageType = "notification"
            message.msgBody = messageDetail
            message.msgType = "notification"
            DataCleaner.messageStore.updateMessage(message)
        } else {
            val message = Message()
            message.chatUser = (fromUserJid)
            message.mid = messageID
            message.msgTime = (timeStamp.toLong() - 100).toString()
            val aMessageDetail = MessageDetail(messageID)
            aMessageDetail.message = (receivedUnreadMsgsCount
                .toString() + " " + context.resources.getString(
                StringResourceIds.unread_message
            ))
            aMessageDetail.messageType = "notification"
            message.msgBody = aMessageDetail
            message.msgType = "notification"
            DataCleaner.messageStore.saveMessage(message)
        }
    }

    /**
     * Received messages of every chat not yet seen (status "D" or "A", not deleted), oldest
     * first: what the chat notification lists and counts on the badge.
     */
    fun getUnseenMessages(): List<Message> {
        val messageQueryBuilder = MisaRelApplication.getDaoSession().messageDao.queryBuilder()
        messageQueryBuilder.whereOr(
            MessageDao.Properties.Status.eq("D"),
            MessageDao.Properties.Status.eq("A")
        )
            .where(MessageDao.Properties.IsSender.eq(false))
            .where(MessageDao.Properties.IsDeleted.notEq(true))
        messageQueryBuilder.orderAsc(MessageDao.Properties.MsgTime)
        return messageQueryBuilder.list()
    }

    /**
     * Received messages of one chat not yet seen (status "D" or "A", not deleted), oldest first:
     * what that chat's notification lists.
     */
    fun getUnreadMessages(jid: String?): List<Message> {
        val messageQueryBuilder = MisaRelApplication.getDaoSession().messageDao.queryBuilder()
        messageQueryBuilder.whereOr(
            MessageDao.Properties.Status.eq("D"),
            MessageDao.Properties.Status.eq("A")
        )
            .where(MessageDao.Properties.IsSender.eq(false))
            .where(MessageDao.Properties.IsDeleted.notEq(true))
            .where(MessageDao.Properties.ChatUser.eq(jid))
        messageQueryBuilder.orderAsc(MessageDao.Properties.MsgTime)
        return messageQueryBuilder.list()
    }
}
