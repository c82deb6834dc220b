/*
 * Builds outgoing Message objects for text, chat and post requests, images, audio and payments,
 * and sends recall requests. Each create method starts from buildMessage, which takes chat user
 * and type from the roster and sets a new mid, sender flags, status and time, and pre-creates the
 * type's sub-detail. The caller then fills that detail and attaches it with setMsgBody. Image and
 * audio files are first copied into a sent folder on which createNoMediaFile is called. Recalls
 * and answered payment requests also write to DataCleaner.messageStore.
 */
package app.chat2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.media.MediaMetadataRetriever
import app.base.MisaRelApplication
import app.base.MediaMessageHelper
import app.call.EmptyHolder
import app.call.MediaDurationHelper
import app.chat.store.DataCleaner
import app.contact.media.MediaFileUtils
import app.util2.isGroupRoster
import com.talvotra.models.ContactMessage
import com.talvotra.model.LocationMessage
import com.talvotra.models.MediaDetail
import com.talvotra.model.Message
import com.talvotra.model.MessageDetail
import com.talvotra.models.TransactionDetail
import com.talvotra.service.ChatService
import com.talvotra.utils.ChatOperationRequestHandler
import com.talvotra.utils.ChatUtils
import com.talvotra.utils.Constants
import com.talvotra.utils.LogMessage
import com.talvotra.utils.SharedPreferenceManager
import com.talvotra.utils.Utils
import com.talvotra.utils.VideoRecUtils
import java.io.File
import java.util.Locale

@SuppressLint("DefaultLocale")
class MessageSender(val application: Application) {

    /**
     * Any Application that is not a MisaRelApplication throws ClassCastException when the sender
     * is constructed.
     */
    val mobileApplication = application as MisaRelApplication

    val logTag = MessageSender::class.simpleName
    val chatUtils = ChatUtils()
    val videoRecUtils = VideoRecUtils()
    val helper= EmptyHolder()
    val directoryHelper = NoMediaFileCreator(mobileApplication)
    val mediaDetailUtils = MediaDurationHelper()


    /**
     * Builds a "post_chat_request" carrying the text plus the post id and URL, which overwrite the
     * empty defaults set by buildMessage.
     */
    fun createPostMessage(toJid: String, textMessage : String,
                          replyMessageId : String,postId : String,postUrl : String): Message {

        val (message,messageDetail) = buildMessage(toJid, "post_chat_request",replyMessageId)

        messageDetail.message = textMessage

        messageDetail.postId = postId
        messageDetail.postUrl = postUrl

        message.setMsgBody(messageDetail)

        // Creating a request resets the recipient's reject status to false in the roster
        // repository.
        DataCleaner.rosterRepository.setRejectStatus(toJid, false)

        return message
    }


    /**
     * Like createPostMessage but of type "chat_request", so postId and postUrl stay empty.
     */
    fun createChatMessage(toJid: String, textMessage : String,replyMessageId : String): Message {

        val (message,messageDetail) = buildMessage(toJid, "chat_request",replyMessageId)

        messageDetail.message = textMessage
        message.setMsgBody(messageDetail)

        DataCleaner.rosterRepository.setRejectStatus(toJid, false)

        return message
    }

    /**
     * Unlike the two request builders, a plain text message leaves the roster's reject status
     * unchanged.
     */
    fun createTextMessage(toJid: String, textMessage: String,replyMessageId : String): Message {
        val (message,messageDetail) = buildMessage(toJid, "text",replyMessageId)

        messageDetail.message = textMessage

        message.setMsgBody(messageDetail)

        return message
    }

    /**
     * Returns a new Message and its MessageDetail sharing one generated mid, without attaching the
     * detail; each caller must call setMsgBody after filling it. The roster for toJid supplies
     * chatUser and chatType, so these follow the stored roster, not the string passed in.
     */
    fun buildMessage(
        toJid: String,
        messageType: String,
        replyMessageId: String
    ): Pair<Message, MessageDetail> {
        val roster = DataCleaner.rosterRepository.getRosterByJid(toJid)
        val message = Message()
        message.mid = MediaMessageHelper.generateMessageId()
        message.chatUser = roster.jid
        message.chatType = roster.rosterType
        message.msgType = messageType
        message.isSender = true
        message.recall = false
        message.isDeleted = false
        message.status = "N"
        message.msgTime = Utils.getCurrentTime()

        val messageDetail = MessageDetail(message.mid)
        messageDetail.messageType = messageType
        messageDetail.postId = ""
        messageDetail.postUrl = ""

        // An empty replyMessageId means no reply; otherwise message and detail get the same
        // replyTo.
        if (replyMessageId.isNotEmpty()){
            messageDetail.replyTo = replyMessageId

            message.replyTo = replyMessageId
        }

        // Group messages record the current user's JID from preferences as the group sender.
        if (roster.isGroupRoster()) {
            message.groupChatSender = SharedPreferenceManager.instance.userJidFromPreference
        }

        // Pre-creates the sub-object that the caller fills, so for "image" createImageMessage can
        // use messageDetail.media at once. Types such as "text", "chat_request" or
        // "post_chat_request" fall to else and are only logged.
        when (messageType) {
            "payment_request", "payment_send" -> messageDetail.transactionDetail =
                TransactionDetail(
                    message.mid
                )
            "file", "audio", "image", "video" ->
                MediaDetail(
                    message.mid
                ).let {
                    // Media starts at zero bytes transferred and marked as uploading; setMedia ties
                    // it to the mid, so getMedia does not look for it before it is stored.
                    messageDetail.setMedia(it)
                    it.dataTransferred = "0"
                    it.progressStatus = "0"
                    it.isUploading = 1
                }
            "contact" -> messageDetail.contact = ContactMessage(
                message.mid
            )
            "location" -> messageDetail.location = LocationMessage(
                message.mid
            )
            else -> LogMessage.d(logTag, "MessageType $messageType")
        }
        return Pair(message, messageDetail)
    }

    /**
     * The message points at a fresh copy of the image in the sent "Image" folder, not at
     * imageFilePath.
     */
    fun createImageMessage(
        toJid: String, imageFilePath: String, imageCaption: String,replyMessageId: String
    ): Message {

        directoryHelper.createNoMediaFile(videoRecUtils.getSentParentPath(mobileApplication, "Image"))

        val (message, messageDetail) = buildMessage(
            toJid, "image",replyMessageId
        )
        // Resolves the same "Image" folder again, through applicationContext, as the target of the
        // copy.
        val thumbnailPath = videoRecUtils.getSentParentPath(application.applicationContext, "Image")

        val imageFile = MediaFileUtils.createFile(thumbnailPath)
        chatUtils.copy(File(imageFilePath), imageFile)

        messageDetail.media.let { mediaDetail ->
            mediaDetail.fileName = imageFile.name
            mediaDetail.localPath = imageFile.absolutePath
            mediaDetail.caption = imageCaption
        }

        message.setMsgBody(messageDetail)
        return message
    }


    /**
     * Returns Triple(extension supported, within duration limit, message). With an AUDIO_LIMIT of
     * "60", a 90-second .mp3 gives (true, false, null), a .ogg of any length gives (false, true,
     * null) and a 30-second .wav gives (true, true, message).
     */
    fun createAudioMessage(toJid: String, mediaFilePath: String, replyMessageId: String):Triple<Boolean, Boolean,Message?> {


        // The path must contain a '.'; with none, lastIndexOf gives -1 and substring throws.
        val temp= mediaFilePath.substring(mediaFilePath.lastIndexOf('.'))

        // Lowercasing lets ".MP3" match the list below.
        val extension= temp.lowercase(Locale.getDefault())

        // The stored limit is a string compared with a duration in seconds; a non-numeric value
        // throws NumberFormatException.
        val audioLimit: Long =
            SharedPreferenceManager.instance.getStringFromPreference(Constants.AUDIO_LIMIT).toLong()
        val retriever = MediaMetadataRetriever()
        // The duration is read before the extension check, so unsupported files are probed as
        // well. The metadata is in milliseconds and integer division truncates: 61500 ms becomes
        // 61. The finally releases the retriever even when setDataSource or the !! throws.
        val duration: Long = try {
            retriever.setDataSource(mediaFilePath)
            (retriever.extractMetadata
                (MediaMetadataRetriever.METADATA_KEY_DURATION)!!).toLong() / 1000
        } finally {
            retriever.release()
        }

        if(extension == ".mp3"|| extension ==".wav"||
            extension == ".aac" || extension == ".mp4"){

            // Strictly greater, so a clip exactly at the limit is accepted.
            if (duration>audioLimit)
                return  Triple(true,false, null)
            val audioFile =
                MediaFileUtils.createFileWithExtension(videoRecUtils.getSentParentPath(mobileApplication, "audio"), extension)
            chatUtils.copy(File(mediaFilePath), audioFile)
            directoryHelper.createNoMediaFile(videoRecUtils.getSentParentPath(mobileApplication, "audio"))
            val (message,messageDetail) = buildMessage(
                toJid, "audio",replyMessageId)
            messageDetail.media.let { mediaDetail ->
                mediaDetail.fileName = audioFile.name
                mediaDetail.localPath = audioFile.path
                // The duration text is taken from the original path, not from the copy.
                mediaDetail.duration = mediaDetailUtils.getFormattedDuration(mobileApplication, mediaFilePath)
            }

            message.setMsgBody(messageDetail)
            return Triple(true,true,message)
        }
        return Triple(false,true, null)
    }

    /**
     * Sends one ChatService intent per marked id, choosing the group action by the stored
     * message's chatType, while the chatType parameter only travels as an extra. Each id must
     * exist in the store, or !! throws before the remaining ids are handled. All ids are marked
     * recalled in the store only after every intent is dispatched.
     */
    fun sendRecall(rosterJid: String, chatType: String, markedMessages: List<String>) {
        val context = MisaRelApplication.getInstance().applicationContext
        markedMessages.forEach { messageId ->
            DataCleaner.messageStore.findMessage(messageId)!!.apply {
                if ("groupchat" == this.chatType) {
                    // The group action carries the jid as "username" and adds the chat type.
                    val intent = Intent(
                        context,
                        ChatService::class.java
                    ).setAction("com.contus.grouprecall")
                        .putExtra("username", rosterJid)
                        .putExtra("messageId", messageId)
                        .putExtra(Constants.CHAT_TYPE, chatType)
                    ChatOperationRequestHandler.sendChatServiceRequest(
                        MisaRelApplication.getInstance().applicationContext,
                        intent
                    )
                } else {
                    val intent = Intent(
                        context,
                        ChatService::class.java
                    ).putExtra("messageId", messageId)
                        .putExtra("roster_jid", rosterJid)
                        .setAction("com.contus.sendrecall")
                    ChatOperationRequestHandler.sendChatServiceRequest(
                        MisaRelApplication.getInstance().applicationContext,
                        intent
                    )
                }
            }
        }
        DataCleaner.messageStore.recallMessages(markedMessages)
    }

    /**
     * Copies the TransactionDetail from the "transaction_detail" extra into the new message. For a
     * "payment_request" whose status is rejected, canceled or success, the message takes the
     * original request's id: with request "A" and new mid "B", status "payment_success" sets
     * payment.mid, messageDetail.mid and message.mid to "A", while "payment_requested" keeps "B".
     */
    fun createPaymentMessage(
        toJid: String, data: Intent, messageType: String,replyMessageId: String): Message {
        val (message,messageDetail) = buildMessage(toJid, messageType,replyMessageId)
        // A missing extra gives null, and the cast then throws.
        val transactionDetail = data.getSerializableExtra("transaction_detail") as TransactionDetail
        messageDetail.transactionDetail.let { payment ->
            payment.mid = when {
                message.msgType.equals("payment_send") -> {
                    message.mid
                }
                message.msgType.equals("payment_request") -> {
                    when {
                        transactionDetail.status.equals("payment_requested") -> {
                            message.mid
                        }
                        transactionDetail.status.equals("payment_request_rejected") || transactionDetail.status.equals("payment_request_canceled") || transactionDetail.status.equals("payment_success") -> {
                            transactionDetail.requestedMsgId
                        }
                        else -> {
                            message.mid
                        }
                    }
                }
                else -> {
                    message.mid
                }
            }
            payment.transactionId = transactionDetail.transactionId
            payment.currency = transactionDetail.currency
            payment.amount = transactionDetail.amount
            payment.timeofTransaction = transactionDetail.timeofTransaction
            payment.status = transactionDetail.status
            payment.requestedMsgId = transactionDetail.requestedMsgId
            if (messageType == "payment_request" && (transactionDetail.status.equals("payment_request_rejected") || transactionDetail.status.equals("payment_request_canceled") || transactionDetail.status.equals("payment_success"))) {
                messageDetail.mid = transactionDetail.requestedMsgId
                message.mid = transactionDetail.requestedMsgId
            }
        }

        // On an answered request (paid, rejected, cancelled), the stored request message is updated
        // with the final status, time and transaction id: the answer goes out as stored.
        if (!transactionDetail.status.equals("payment_requested") && messageType == "payment_request") {
            // This update also runs for payment_request statuses outside the three answered ones,
            // whose mid stays new. The requested message must be in the store, or !! throws.
            DataCleaner.messageStore.findMessage(transactionDetail.requestedMsgId)!!.also {
                it.getMsgBody().getTransactionDetail().requestedMsgId = transactionDetail.requestedMsgId
                it.getMsgBody().getTransactionDetail().timeofTransaction = transactionDetail.timeofTransaction
                it.getMsgBody().getTransactionDetail().status = transactionDetail.status
                it.getMsgBody().getTransactionDetail().transactionId =
                    transactionDetail.transactionId
            }.let {
                DataCleaner.messageStore.updateMessage(it)
            }
        }
        // The body is attached only after mids are settled, so it carries the final ids.
        message.setMsgBody(messageDetail)
        return message
    }
}
