@file:JvmName("AppUtilsKt")
@file:JvmMultifileClass

package app.util2

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.base.MisaRelApplication
import app.chat.DrawableIds
import app.chat.store.DataCleaner
import app.chat2.ChatTarget
import app.ui.voice.AvatarFactory
import com.talvotra.model.Message
import com.talvotra.model.Roster
import com.talvotra.utils.ChatType
import com.talvotra.utils.LogMessage
import com.talvotra.utils.MediaUtils
import com.talvotra.utils.SharedPreferenceManager
import retrofit2.Response

/** A string of the app's resources, for code that holds no context. */
fun getString(resId: Int): String = MisaRelApplication.getAppContext().getString(resId)

fun Roster.isGroupRoster(): Boolean = ChatType.TYPE_GROUP_CHAT == rosterType

fun isRosterTypeGroupOrBroadcast(roster: Roster): Boolean =
    ChatType.TYPE_GROUP_CHAT == roster.rosterType || ChatType.TYPE_BROADCAST_CHAT == roster.rosterType

fun isSingleChat(roster: Roster): Boolean = ChatType.TYPE_CHAT == roster.rosterType

fun isSingleChat(chatTarget: ChatTarget): Boolean = ChatType.TYPE_CHAT == chatTarget.chatType

@get:JvmName("getIsGroupChat")
val ChatTarget.isGroupChat: Boolean
    get() = ChatType.TYPE_GROUP_CHAT == chatType

/** The chat's user is a group or broadcast list the local roster holds (its title opens the info). */
val ChatTarget.groupAvailable: Boolean
    get() = DataCleaner.rosterRepository.getRosterByJid(toUser)?.let { isRosterTypeGroupOrBroadcast(it) } ?: false

/** The chat's user is the admin user the app stored. */
val ChatTarget.adminUser: Boolean
    get() = toUser == SharedPreferenceManager.instance.getStringFromPreference("adminUser")

/** Who wrote the message: the current user for sent ones, the member for group ones, else the peer. */
val Message.senderJid: String
    get() = when {
        isSender == true -> SharedPreferenceManager.instance.userJidFromPreference
        ChatType.TYPE_GROUP_CHAT == chatType -> groupChatSender
        else -> chatUser
    }

val Message.senderDisplayName: String
    get() = if (isSender == true) "You" else DataCleaner.rosterRepository.getDisplayName(senderJid)

private val mediaTypes = setOf("image", "video", "audio", "file")

fun Message.isImageMessage(): Boolean = "image" == msgType

/** Messages that carry a media file (image, video, audio, file). */
fun Message.isMediaMessage(): Boolean = msgType in mediaTypes

fun Message.isRecalledMessage(): Boolean = recall == true

/**
 * Shows the roster's picture: the initials avatar while it has blocked the user, else its image
 * (the avatar, or the type's icon, until the image loads or when there is none).
 */
fun loadUserProfileImage(imageView: ImageView, context: Context, roster: Roster) {
    val vcard = roster.getVcard()
    val placeholder = AvatarFactory(context, roster).createAvatar(vcard.nickName ?: "")
    val image = vcard.image
    when {
        roster.blockedMe == true -> imageView.setImageDrawable(placeholder)
        !image.isNullOrEmpty() || isSingleChat(roster) ->
            MediaUtils.loadImageWithGlideSecure(context, image, imageView, placeholder)
        else -> {
            val icon = when {
                roster.isGroupRoster() -> DrawableIds.icon_grp
                ChatType.TYPE_BROADCAST_CHAT == roster.rosterType -> DrawableIds.ic_broadcast
                else -> DrawableIds.profile_img
            }
            MediaUtils.loadImageWithGlideSecure(context, image, imageView, ContextCompat.getDrawable(context, icon))
        }
    }
}

/** Starts the launcher (splash) screen in a fresh task shortly after the session is cleared. */
fun scheduleSplashStart(context: Context) {
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    val pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pending)
}

val email: String
    get() = SharedPreferenceManager.instance.getStringFromPreference(SharedPreferenceManager.USER_EMAIL)

val profileName: String
    get() = SharedPreferenceManager.instance.getStringFromPreference(SharedPreferenceManager.USER_PROFILE_NAME)

val profileImageUploadUrl: String
    get() = SharedPreferenceManager.instance.getStringFromPreference(SharedPreferenceManager.USER_PROFILE_IMAGE)

fun hasProfileImage(): Boolean = profileImageUploadUrl.isNotEmpty()

/** Logs a response that came back without success. */
fun handleFailedResponse(response: Response<*>) {
    LogMessage.e("AppUtils", "request failed: " + response.code() + " " + response.message())
}
