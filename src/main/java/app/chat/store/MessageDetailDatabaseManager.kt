package app.chat.store

import app.base.MisaRelApplication
import com.talvotra.dao.MessageDetailDao
import com.talvotra.models.MediaDetail
import com.talvotra.model.MessageDetail
import com.talvotra.utils.LogMessage
import com.talvotra.utils.Utils
import org.greenrobot.greendao.async.AsyncOperation
import org.greenrobot.greendao.async.AsyncOperationListener

/**
 * Reads and writes message details and their attached entities through the application's dao
 * session.
 */
class MessageDetailDatabaseManager {

    private val tag = MessageDetailDatabaseManager::class.java.simpleName

    /**
     * To insert a message detail into database if no message with the same id is stored yet
     *
     * @param messageDetail MessageDetail
     */
    fun insertMessageDetail(messageDetail: MessageDetail) {
        val queryBuilder = MisaRelApplication.getDaoSession().getDao(MessageDetail::class.java).queryBuilder()
        queryBuilder.where(MessageDetailDao.Properties.MId.eq(messageDetail.mid))
        val daoSession = MisaRelApplication.getDaoSession()
        daoSession.startAsyncSession().apply {
            listener = object : AsyncOperationListener {
                /**
                 * To check the query result and insert messageDetail if it is not stored yet
                 *
                 * @param operation AsyncOperation
                 */
                override fun onAsyncOperationCompleted(operation: AsyncOperation) {
                    val list = operation.result as List<*>
                    // Only an empty result inserts; a message whose id is already stored is left
                    // unchanged, attachments included.
                    if (list.isEmpty()) {

                        // insert the messageDetail and its related entity into db

                        try {
                            MisaRelApplication.getDaoSession().insertOrReplace(messageDetail)
                            // Any type not named below, including an unlisted one, falls to else
                            // and stores the media entity.
                            when (Utils.returnEmptyStringIfNull(messageDetail.messageType)){
                                "text" -> {}
                                "location" -> {
                                    MisaRelApplication.getDaoSession().insertOrReplace(messageDetail.location)

                                }
                                "contact" -> {
                                    MisaRelApplication.getDaoSession().insertOrReplace(messageDetail.contact)

                                }
                                "notification" -> {}

                                "payment_send", "payment_request" -> {
                                    MisaRelApplication.getDaoSession().insertOrReplace(messageDetail.transactionDetail)
                                }
                                "auto_text" -> {

                                }
                                "post_chat_request" -> {

                                }
                                "chat_request" -> {

                                }
                                else -> {
                                    MisaRelApplication.getDaoSession().insertOrReplace(messageDetail.media)
                                }
                            }

                        } catch (exception: Exception) {
                            LogMessage.e(tag,exception)
                        }
                    }
                }
            }
            // The id lookup runs on the executor; this method returns once the check and any
            // insert are done, as a message saved with it is read back at once (a broadcast's copies).
            queryList(queryBuilder.build())
            waitForCompletion()
        }
    }

    /**
     * To update media details in database
     *
     * @param mediaDetail MediaDetail
     */
    fun updateMediaDetails(mediaDetail: MediaDetail) {
        MisaRelApplication.getDaoSession().mediaDetailDao.update(mediaDetail)
    }

    /**
     * To get a message detail using message id
     *
     * @param messageId String
     * @return MessageDetail
     */
    fun getMessageDetail(messageId: String?): MessageDetail? {
        val queryBuilder = MisaRelApplication.getDaoSession().getDao(MessageDetail::class.java).queryBuilder()
        queryBuilder.where(MessageDetailDao.Properties.MId.eq(messageId))
        val returnList = queryBuilder.list()
        // A null or empty result gives null; when several rows share the id, only the first is
        // returned.
        return if(returnList != null && returnList.isNotEmpty()) returnList[0] as MessageDetail else null
    }
}
