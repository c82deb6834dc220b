/*
 * Helpers for a chat screen that handle contact access and the last-seen label. refreshContacts
 * first checks connectivity, then either starts a contact sync that reports back to the activity
 * or asks for read-contacts permission; when offline it shows a toast on the main dispatcher.
 * hasContactPermissions and requestContactPermission work as a pair around read and write contacts
 * access, with a snackbar rationale shown first when the platform asks for one.
 */
package app.chat2

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.base.MediaMessageHelper
import app.call.ContactSyncAsync
import app.chat.IdRes
import app.chat.ResourceIds
import app.network.ApiCalls
import app.util2.bindView
import app.util2.goneView
import app.util2.hasPermission
import app.util2.requestContactsPermission
import app.util2.requestContactsPermissionWithRationale
import app.util2.showToast
import app.util2.showView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatViewUtils {
    suspend fun refreshContacts(activity: Activity,
                                apiCalls: ApiCalls) {
        if (MediaMessageHelper.isNetworkConnected(activity)) {
            if (hasPermission(activity, READ_CONTACTS)) {
                // The activity is cast to ContactSyncAsync.OnContactSyncSuccess, so a caller whose
                // activity does not implement that interface gets a ClassCastException here.
                val requestContactSync = ContactSyncAsync(apiCalls, activity,
                    activity as ContactSyncAsync.OnContactSyncSuccess, false)
                requestContactSync.start()
            } else {
                requestContactsPermissionWithRationale(activity, 2000)
            }
        } else {
            // The toast is moved to the main dispatcher because this suspend function may be
            // called from a background dispatcher.
            withContext(Dispatchers.Main) {
                activity.showToast("Please check your network connection and try again later")
            }
        }
    }
    fun showLastSeen(activity: AppCompatActivity, lastSeen: String?) {
        val textViewLastSeen: TextView = activity.bindView<TextView>(IdRes.text_last_seen).value
        // A null lastSeen throws NullPointerException at the !!; an empty string hides the label
        // instead of showing blank text.
        if (lastSeen!!.isNotEmpty()) {
            textViewLastSeen.text = lastSeen
            textViewLastSeen.showView()
        } else {
            textViewLastSeen.goneView()
        }
        textViewLastSeen.isSelected = true
    }

    fun hasContactPermissions(context: Context): Boolean {
        // True only when both are granted, so holding read access alone still returns false.
        return hasPermission(context, READ_CONTACTS) &&
                hasPermission(context, WRITE_CONTACTS)
    }

    fun requestContactPermission(activity: Activity) {
        // Only READ_CONTACTS decides whether the rationale is shown, though both permissions are
        // requested in the other branch.
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,
            READ_CONTACTS)
        if (showRationale) {
            //Show snack bar with permission rationale
            val snackbar =  Snackbar.make(
                activity.findViewById<android.view.View>(android.R.id.content)!!,
                ResourceIds.permission_contact_rationale, Snackbar.LENGTH_SHORT
            ).setAction(ResourceIds.ok) { view ->
                //Call request permission again
                requestContactsPermission(activity, 101, view)
            }
            snackbar.show()
        } else {
            //Request permission without rationale
            ActivityCompat.requestPermissions(activity, arrayOf(READ_CONTACTS, WRITE_CONTACTS),
                101)
        }
    }
}
