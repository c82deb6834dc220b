/*
 * Screen that runs the first contact synchronization. On resume it either asks for READ_CONTACTS
 * once or shows a blocking progress dialog and launches ContactSyncAsync on the main dispatcher.
 * When sync completes, it stores the contact count and sends ChatService requests for vCard,
 * roster, groups and broadcasts, then sets isRosterRequested. rosterCallback acts only while that
 * flag is set: it hides the dialog, marks first login done and either finishes or opens the
 * dashboard. If permission is refused, sync is skipped and user data is requested directly.
 */
package com.misarel.activities

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import app.util2.getContactCount
import app.util2.hasPermission
import app.util2.requestContactsPermissionWithRationale
import app.util2.showToast
import com.misarel.R
import com.misarel.dashboard.DashboardActivity
import app.call.ContactSyncAsync
import chat.base.ChatBaseActivity
import app.util.NetworkUtils.isNetworkConnected
import dagger.android.AndroidInjection
import com.talvotra.service.ChatService
import com.talvotra.utils.ChatOperationRequestHandler
import com.talvotra.utils.LogMessage
import com.talvotra.utils.SharedPreferenceManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SynchronizeContactActivity : ChatBaseActivity(), ContactSyncAsync.OnContactSyncSuccess, CoroutineScope {

    /**
     * Launched coroutines are children of this job, so cancelling it in onDestroy stops a sync
     * still running; a failing child does not cancel the job.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Progress dialog.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * To check whether the contact and group list are requested from the server
     */
    private var isRosterRequested = false

    /**
     * Limits the permission prompt to once per instance, since onResume runs again after the
     * system dialog closes.
     */
    private var isPermissionRequested = false

    /**
     * Set only from a true POST_REQUEST extra; when true, rosterCallback finishes back to the
     * caller instead of opening the dashboard.
     */
    private var fromGroup: Boolean = false

    /**
     * Passed to launch so an uncaught exception from the sync coroutine reaches its
     * handleException.
     */
    private val exceptionHandler = SynchronizeContactExceptionHandler(this)

    /**
     * Ignored unless initiateUserData has just sent its requests; clearing the flag first makes a
     * repeated callback do nothing.
     */
    override fun rosterCallback() {
        if (isRosterRequested) {
            isRosterRequested = false
            hideProgressDialog()
            SharedPreferenceManager.instance.storeBooleanInPreference("is_first_login", false)

            if (fromGroup) {
                finish()
            } else {
                val intent = Intent(this, DashboardActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onContactSyncComplete(success: Boolean) {
        // The count is stored whatever the value of success.
        SharedPreferenceManager.instance.storeIntInPreference("contacts_count", getContactCount(this))
        initiateUserData()
        val adminUser: String = SharedPreferenceManager.instance.getStringFromPreference("adminUser")
        val chatServiceIntent = Intent(appContext, ChatService::class.java)
        chatServiceIntent.putExtra("roster_jid", adminUser)
        chatServiceIntent.action = "com.contus.unknown_vcard"
        ChatOperationRequestHandler.sendChatServiceRequest(this, chatServiceIntent)
    }

    private fun hideProgressDialog() {
        progressDialog?.let { if (it.isShowing) it.dismiss() }
    }

    /**
     * Offline, the dialog is hidden and a toast shown, and isRosterRequested stays false, so a
     * later rosterCallback does not navigate. Any exception is only logged.
     */
    private fun initiateUserData() {
        try {
            if (isNetworkConnected(this)) {

                val adminUser: String = SharedPreferenceManager.instance.getStringFromPreference("adminUser")
                val chatServiceIntent = Intent(appContext, ChatService::class.java)
                chatServiceIntent.putExtra("roster_jid", adminUser)
                chatServiceIntent.action = "com.contus.unknown_vcard"
                ChatOperationRequestHandler.sendChatServiceRequest(this, chatServiceIntent)

                val rosterIntent = Intent(appContext, ChatService::class.java)
                rosterIntent.action = "com.contus.getroster"
                ChatOperationRequestHandler.sendChatServiceRequest(this, rosterIntent)

                val groupIntent = Intent(appContext, ChatService::class.java)
                groupIntent.action = "com.contus.get.groups"
                ChatOperationRequestHandler.sendChatServiceRequest(this, groupIntent)

                val broadCastIntent = Intent(appContext, ChatService::class.java)
                broadCastIntent.action = "com.contus.get.broadcasts"
                ChatOperationRequestHandler.sendChatServiceRequest(this, broadCastIntent)

                // Set after all four requests are queued; rosterCallback checks it.
                isRosterRequested = true
            } else {
                hideProgressDialog()
                showToast(this, "Please check your network connection and try again later")
            }
        } catch (e: Exception) {
            LogMessage.e(e)
        }
    }

    private fun startContactSyncTask() {
        // The dialog can't be dismissed by touch outside or back, so it stays until rosterCallback
        // or the offline branch hides it.
        progressDialog = ProgressDialog(this, R.style.AppCompatAlertDialogStyle)
            .apply {
                setCanceledOnTouchOutside(false)
            }
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage(getString(R.string.msg_synchronizing_contacts))
        progressDialog!!.show()
        launch(exceptionHandler) {
            // The activity, which implements ContactSyncAsync.OnContactSyncSuccess, is passed in
            // both positions.
            ContactSyncAsync(apiCalls, this@SynchronizeContactActivity,this@SynchronizeContactActivity, true).start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        val gPlusSignInButton = findViewById<View>(R.id.image_gplus)!!
        gPlusSignInButton.visibility = View.GONE
        val storeContacts = findViewById<View>(R.id.text_store_contact)!!
        storeContacts.visibility = View.GONE
        // When the extra is absent or false, fromGroup keeps its default of false.
        var fromGroupFlag = intent.getBooleanExtra("POST_REQUEST", false)
        if (fromGroupFlag) {
            fromGroup = intent.getBooleanExtra("POST_REQUEST", false)
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 2000 matches the code used in onResume. A different code, an empty result from a
        // cancelled request, or a denial all fall through to initiateUserData without syncing.
        if (requestCode == 2000 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startContactSyncTask()
        } else {
            initiateUserData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            // While the dialog is showing, a further resume does not start a second sync; after it
            // is hidden, the next resume syncs again.
            if (progressDialog?.isShowing != true) startContactSyncTask()
        } else if (!isPermissionRequested) {
            isPermissionRequested = true
            requestContactsPermissionWithRationale(this, 2000)
        }
    }

    override fun onDestroy() {
        // Cancelled before super so the sync coroutine does not outlive the activity.
        job.cancel()
        super.onDestroy()
    }
}
