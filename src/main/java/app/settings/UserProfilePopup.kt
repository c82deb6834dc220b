/*
 * Shows a popup for one roster with its name, its profile image and buttons for chat, profile,
 * image and calls. The roster field must be assigned before the view is created, because
 * onViewCreated reads it at once to pick the image and the name, and to decide which layouts are
 * visible. Each button's listener is handed this popup, and the public methods below start a call,
 * open the chat or dismiss the dialog.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.R
import app.call.CallActionHandler
import app.call.CallManager
import app.util2.goneView
import app.util2.isRosterTypeGroupOrBroadcast
import app.util2.loadUserProfileImage
import com.misarel.newchat.ChatActivity
import com.talvotra.model.Roster
import com.talvotra.utils.Utils

class UserProfilePopup : DialogFragment() {

    /**
     * Holds the instance of [CallActionHandler] for audio and video call action.
     */
    private lateinit var callPermissionUtils: CallActionHandler
    /**
     * Holds the profile info button instance
     * */
    private lateinit var profileInfoButton: AppCompatImageView

  /**
     * Holds the video call layout.
     * */
    private lateinit var videoCallLayout: LinearLayout

  /**
     * Holds the user functions layout.
     * */
    private lateinit var userFunctionLayout: LinearLayout

    /**
     * Holds the audio call layout.
     * */
    private lateinit var audioCallLayout: LinearLayout

    /**
     * Holds the video call button instance.
     * */
    private lateinit var videoCallButton: AppCompatImageView

    /**
     * Holds the audio call button instance.
     * */
    private lateinit var audioCallButton: AppCompatImageView

    /**
     *  Holds the user name text view instance.
     * */
    lateinit var userNameView: TextView

    /**
     *  Holds the OpenChat Button instance.
     * */
    private lateinit var chatButton: AppCompatImageView

    /**
     *  Holds the profile image button instance.
     * */
    private lateinit var profileImageButton: AppCompatImageView

    /**
     * Holds the roster image url.
     * */
    lateinit var rosterImage: String

    /**
     * Holds the roster model instance.
     * */
    lateinit var roster: Roster

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A tap outside the dialog closes it; if the dialog is null, nothing is set here.
        dialog?.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.user_profile_popup, container)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatButton = view.findViewById<AppCompatImageView>(R.id.open_chat_view)!!
        profileInfoButton = view.findViewById<AppCompatImageView>(R.id.open_user_profile)!!
        profileImageButton = view.findViewById<AppCompatImageView>(R.id.user_profile_image_viewer)!!
        audioCallButton = view.findViewById<AppCompatImageView>(R.id.img_audio_call)!!
        videoCallButton = view.findViewById<AppCompatImageView>(R.id.img_video_call)!!
        userNameView = view.findViewById<TextView>(R.id.user_name)!!
        videoCallLayout = view.findViewById<LinearLayout>(R.id.video_call_linearlayout)!!
        audioCallLayout = view.findViewById<LinearLayout>(R.id.audio_call_linearlayout)!!
        userFunctionLayout = view.findViewById<LinearLayout>(R.id.layout_user_functions)!!

        chatButton.setOnClickListener(ProfileActionListener(this))
        profileInfoButton.setOnClickListener(OpenProfileClickListener(this))
        profileImageButton.setOnClickListener(ProfileImageClickListener(this))
        audioCallButton.setOnClickListener(ProfileMenuListener(this))
        videoCallButton.setOnClickListener(ProfileDialogListener(this))

        // A contact who blocked the user gets no image, and a missing vcard image also gives an
        // empty string, which then disables the image button.
        rosterImage = if (roster.blockedMe) ""
        else roster.getVcard()?.image ?: ""
        profileImageButton.isEnabled = rosterImage.isNotEmpty()
        profileImageButton.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_light_gray))


        // For an unknown contact, the vcard's server name is used, falling back to the formatted
        // jid local part; for example "12345@host" splits to "12345" before formatting. Other
        // types show the vcard nickname.
        val serverUserName: String = if (roster.isActiveType == "unknown_contact")
            roster.getVcard()?.serverUserName ?: Utils.getFormattedPhoneNumber(roster.getVcard().jid.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
        else roster.getVcard().nickName
        userNameView.text = serverUserName

        loadUserProfileImage(profileImageButton, context!!, roster)

        // The call handler is built here with the block state and jid, so the call methods below
        // depend on onViewCreated having run first.
        callPermissionUtils = CallActionHandler(activity, roster.isBlock, roster.jid)

        // Groups and broadcasts hide both call layouts; the function layout below is shown only
        // for a friend who has not blocked the user.
        if (isRosterTypeGroupOrBroadcast(roster)) {
            videoCallLayout.goneView()
            audioCallLayout.goneView()
        }
        if (roster.isFriend && !roster.blockedMe) {
            userFunctionLayout.visibility = View.VISIBLE
        } else {
            userFunctionLayout.visibility = View.GONE
        }

    }

    /**
     * CallBack triggered when audio call button is clicked.
     * */

    fun startAudioCall() {
        // The call type is stored globally before the handler starts the call, and the popup
        // closes afterwards.
        CallManager.callId = "audio"
        callPermissionUtils.startAudioCall()
        dismissDialog()
    }

    /**
     * CallBack triggered when video call button is clicked.
     * */
    fun startVideoCall() {
        CallManager.callId = "video"
        callPermissionUtils.startVideoCall()
        dismissDialog()
    }

    /**
     * The safe call means dismissing after the dialog is gone does nothing.
     */
    fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * CallBack trigged when the chat button is clicked to open the chat page.
     * */
    fun openChat() {
        // CLEAR_TOP removes the activities above an existing ChatActivity in the task, and the
        // extras pass the roster jid with chat type "chat".
        startActivity(Intent(context, ChatActivity::class.java)
                .putExtra("jid", roster.jid)
                .putExtra("chat_type", "chat")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        dismissDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
