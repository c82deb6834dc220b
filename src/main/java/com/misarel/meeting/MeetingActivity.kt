/*
 * Lets the user create a meeting code, show and copy its link, and join meetings through the Jitsi
 * Meet SDK. onCreate either hands a VIEW intent to the deep link handler and closes, or sets
 * SDK-wide default conference options before any join can happen. That lets joinMeeting supply
 * only a room name. The current meeting id lives in MeetingSession and is shared by createMeeting,
 * the join button and the link text shown at start. joinMeeting opens CustomMeetingActivity unless
 * the SDK's ongoing-conference service is already running.
 */
package com.misarel.meeting

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.chat.IdRes
import app.chat.LayoutRes
import app.chat.ResourceIds
import app.chat.meeting.MeetingSession
import app.link.DeepLinkHandler
import app.util2.email
import app.util2.profileImageUploadUrl
import app.util2.profileName
import app.util2.hasProfileImage
import app.util2.setupToolbar
import com.talvotra.utils.LogMessage
import com.talvotra.utils.SharedPreferenceManager
import org.jitsi.meet.sdk.JitsiMeet
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions
import org.jitsi.meet.sdk.JitsiMeetOngoingConferenceService
import org.jitsi.meet.sdk.JitsiMeetUserInfo
import java.net.URL

class MeetingActivity : AppCompatActivity(), View.OnClickListener {
    private val tag = "MeetingActivity"

    /**
     * Join works only after MeetingSession holds a meeting id. Create always replaces any existing
     * id with a new one.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            IdRes.button_create_meeting -> createMeeting()
            IdRes.button_join_meeting -> {
                if (!TextUtils.isEmpty(MeetingSession.meetingId))
                    joinMeeting(MeetingSession.meetingId!!)
                else
                    Toast.makeText(this, "Please create the meeting first!", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Stays null until the first getCachedView call creates it. It maps view ids to their
     * looked-up views.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun getCachedView(resourceId: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()

        // A missing entry and a stored null both trigger findViewById, so a view that was not
        // found is searched for again on every call.
        if (viewCache!![resourceId] == null) {
            viewCache!![resourceId] = findViewById(resourceId)
        }
        return viewCache!![resourceId]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A meeting link opened from outside joins its meeting through the link handler.
        if (intent?.action == Intent.ACTION_VIEW) {
            DeepLinkHandler(this).handleIntent(intent)
            finish()
            return
        }
        setContentView(LayoutRes.activity_meeting)
        // Identity shown to other participants: profile name, email, the stored JID as text, and
        // an avatar URL only when a profile image exists.
        val userInfo = JitsiMeetUserInfo()
        userInfo.displayName = profileName
        userInfo.email = email
        var userJid = SharedPreferenceManager.instance.userJidFromPreference

        userInfo.appJid = userJid.toString()
        if (hasProfileImage()) {
            userInfo.avatar = URL(profileImageUploadUrl)
        }

        // These defaults apply to every conference the SDK starts later, which is why joinMeeting
        // sets only the room. They must be in place before the direct join below.
        val defaultOptions = JitsiMeetConferenceOptions.Builder()
                .setServerURL(URL("https://meeting.example"))
                .setWelcomePageEnabled(false)
                .setFeatureFlag("chat.enabled", false)
                .setFeatureFlag("invite.enabled", false)
                .setFeatureFlag("call-integration.enabled", false)
                .setFeatureFlag("roomname.enabled", true)
                .setFeatureFlag("callmode", "manytomany")
                .setUserInfo(userInfo)
                .build()
        JitsiMeet.setDefaultConferenceOptions(defaultOptions)

        // Join the given meeting directly when started with the join action
        intent?.apply {
            // The extra "meeting_action" selects the direct-join path, and "meeting_id" names the
            // room to join.
            val data = getStringExtra("meeting_action")
            val room = getStringExtra("meeting_id")
            if (data.equals("action_join_meeting")) {
                joinMeeting(room!!)
                finish()
            }
        }
        (getCachedView(IdRes.button_create_meeting) as Button).setOnClickListener(this)
        (getCachedView(IdRes.button_join_meeting) as Button).setOnClickListener(this)

        val homeToolbar = findViewById<View>(IdRes.toolbar) as Toolbar
        setSupportActionBar(homeToolbar)
        setupToolbar(this, homeToolbar, supportActionBar, getString(ResourceIds.meetings))
        // Shows the link for an id already held in MeetingSession, for example one created before
        // this screen was opened again.
        if (MeetingSession.meetingId != null) {
            (getCachedView(IdRes.text_meeting_url) as TextView).visibility = View.VISIBLE
            (getCachedView(IdRes.text_meeting_url) as TextView).text = "https://meeting.example/${MeetingSession.meetingId}"
        } else {
            (getCachedView(IdRes.text_meeting_url) as TextView).visibility = View.GONE
        }

    }

    /**
     * Builds options with only the room name. Server, flags and user info come from the defaults
     * set in onCreate.
     */
    fun joinMeeting(room: String) {
        val options = JitsiMeetConferenceOptions.Builder()
                .setRoom(room)
                .build()

        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        var jitsiservice = false
        // Scans the running services for the SDK's ongoing-conference service. Finding it means a
        // call is active, so no second conference is launched.
        for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (JitsiMeetOngoingConferenceService::class.java.name == service.service.className) {
                jitsiservice = true
                break
            }
        }

        if (!jitsiservice) {
            val intent = Intent(this, CustomMeetingActivity::class.java)
            intent.action = "org.jitsi.meet.CONFERENCE"
            intent.putExtra("JitsiMeetConferenceOptions", options as Parcelable?)
            // NEW_TASK starts the conference screen in its own task, and EXCLUDE_FROM_RECENTS
            // keeps that task out of the recent-apps list.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            startActivity(intent)
        } else {

            Toast.makeText(this, "you are already in Call", Toast.LENGTH_SHORT).show();

        }
    }

    private fun createMeeting() {
        // Joins three randomChars calls with counts 3, 4 and 3 using hyphens. If each call returns
        // that many characters, the id is 3+1+4+1+3 = 12 long, which matches the buffer capacity.
        val random = StringBuffer(12)
                .append(MeetingSession.randomChars(3))
                .append("-")
                .append(MeetingSession.randomChars(4))
                .append("-")
                .append(MeetingSession.randomChars(3))
                .toString()
        LogMessage.i(tag, "meeting id: $random")

        // Storing the id here is what enables the join button and the link shown when the screen
        // opens.
        MeetingSession.meetingId = random
        val meetingUrl = StringBuilder("https://meeting.example/").append(MeetingSession.meetingId).toString()

        (getCachedView(IdRes.text_meeting_url) as TextView).visibility = View.VISIBLE
        (getCachedView(IdRes.text_meeting_url) as TextView).text = meetingUrl

        // The same link shown on screen is copied as plain text so the user can paste it to invite
        // others.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", meetingUrl)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(this, "Meeting url copied to the clipboard", Toast.LENGTH_LONG).show()
    }
}
