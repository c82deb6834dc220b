/*
 * Converts each stored Message's body into a MessageDetail record, inserts it through
 * DataCleaner.userHelper, and then creates a MigrationStartContinuation from a MigrationOwner
 * built on the activity. For each message that has a body, the result of the
 * Utils.getGSONInstance() call is cast to MessageDetail and passed to
 * Utils.convertDBMessageDetails. The converted record is stamped with the message's mid and given
 * at most one attachment, chosen by message type, before it is inserted. All of this runs in the
 * caller's coroutine context until the final withContext block.
 */
package app.chat.groups

import app.base.MisaRelApplication
import app.call.MigrationOwner
import app.call.MigrationStartContinuation
import app.chat.store.DataCleaner
import com.misarel.activities.SynchronizeMessageActivity
import com.talvotra.model.ContactMessage
import com.talvotra.model.LocationMessage
import com.talvotra.model.MediaDetail
import com.talvotra.model.Message
import com.talvotra.models.MessageDetail
import com.talvotra.utils.MediaAvailability
import com.talvotra.utils.Utils
import kotlinx.coroutines.withContext

class MessageDetailsMigration(private var activity: SynchronizeMessageActivity) {

    suspend operator fun invoke() {
        // The owner is built from the activity before the loop, but it is used only at the end,
        // when the continuation is created.
        val migOwner = MigrationOwner(activity)
        val messageList = MisaRelApplication.getDaoSession().a(Message::class.java).queryBuilder().d()
        for (message in messageList) {
            // Messages whose msgBodyString is null are skipped entirely, so no detail row is
            // inserted for them.
            if (message.msgBodyString != null) {
                val dbMessageDetail = Utils.getGSONInstance().a(
                    message.msgBodyString,
                    MessageDetail::class.java
                ) as MessageDetail
                // Setting mid here ties the converted detail to the same message id that each
                // attachment object below is constructed with.
                val messageDetail =
                    Utils.convertDBMessageDetails(dbMessageDetail).apply { mid = message.mid }
                // Media types are checked first. A type that is not media, "contact" or "location"
                // still has its detail inserted, just with no attachment. For example, a
                // messageType of "location" fails the media check and the contact comparison, then
                // gets a LocationMessage.
                if (MediaAvailability().isMediaType(dbMessageDetail.messageType)) {
                    val media = MediaDetail(message.mid).apply {
                        isDownloaded = dbMessageDetail.media.isDownloaded
                        isUploading = dbMessageDetail.media.isUploading
                        // Every string field of the media goes through
                        // Utils.returnEmptyStringIfNull, while the isDownloaded and isUploading
                        // flags are copied unchanged.
                        dataTransferred =
                            Utils.returnEmptyStringIfNull(dbMessageDetail.media.dataTransferred)
                        progressStatus =
                            Utils.returnEmptyStringIfNull(dbMessageDetail.media.progressStatus)
                        localPath = Utils.returnEmptyStringIfNull(dbMessageDetail.media.localPath)
                        duration = Utils.returnEmptyStringIfNull(dbMessageDetail.media.duration)
                        caption = Utils.returnEmptyStringIfNull(dbMessageDetail.media.caption)
                        fileName = Utils.returnEmptyStringIfNull(dbMessageDetail.media.fileName)
                        fileSize = Utils.returnEmptyStringIfNull(dbMessageDetail.media.fileSize)
                        fileType = Utils.returnEmptyStringIfNull(dbMessageDetail.media.fileType)
                        fileUrl = Utils.returnEmptyStringIfNull(dbMessageDetail.media.fileUrl)
                        thumbImage = Utils.returnEmptyStringIfNull(dbMessageDetail.media.thumbImage)
                    }
                    messageDetail.media = media
                } else if (dbMessageDetail.messageType == "contact") {
                    // Contact and location fields are copied as they are, without the
                    // returnEmptyStringIfNull wrapping used for media.
                    val contact = ContactMessage(message.mid).apply {
                        name = dbMessageDetail.contact.name
                        phoneNumber = dbMessageDetail.contact.phoneNumber
                        activeStatus = dbMessageDetail.contact.activeStatus
                    }
                    messageDetail.contact = contact
                } else if (dbMessageDetail.messageType == "location") {
                    val location = LocationMessage(message.mid).apply {
                        latitude = dbMessageDetail.location.latitude
                        longitude = dbMessageDetail.location.longitude
                    }
                    messageDetail.location = location
                }
                // One insert is issued per message with a body, inside the loop, so if a later
                // message throws, the inserts for earlier messages have already been issued.
                DataCleaner.userHelper.insertMessageDetail(messageDetail)
            }
        }
        // Hand over to the migration owner once all message details are stored
        withContext(p.a.l0.a()) {
            MigrationStartContinuation(migOwner)
        }
    }
}
