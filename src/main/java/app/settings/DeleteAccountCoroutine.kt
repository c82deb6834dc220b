/*
 * Calls the logout API, then on the main thread dismisses the progress dialog and acts on the
 * status in the body: 200 clears the login flags, schedules the splash screen and disconnects the
 * session, 401 does nothing, and anything else shows a toast. The progress dialog must be set
 * before this runs, since both branches force-unwrap it.
 */
package app.settings

import android.util.Log
import app.base.MisaRelApplication
import app.util2.scheduleSplashStart
import app.util2.showToast
import com.talvotra.utils.SharedPreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteAccountCoroutine(private val settings:SettingsFragment) {
    suspend operator fun invoke() {
        // Suspends until the deferred response arrives; only the UI work below is moved to the
        // main thread.
        val response = settings.apiCalls.logout().await()
        withContext(Dispatchers.Main) {
            if (response.isSuccessful) {
                val defaultResponse = response.body()!!
                val responseCode = defaultResponse.status!!.toString()
                val message = defaultResponse.message!!
                settings.progressDialog!!.dismiss()
                // Branches are checked in order, so status 200 or 401 never reaches the message
                // check; for other statuses, a message equal to "Uploaded Successfully" in any
                // letter case gives a fixed toast and any other message is shown as is.
                when {
                    "200" == responseCode -> {

                        SharedPreferenceManager.instance.storeBooleanInPreference(
                            "is_logged_in",
                            false
                        )
                        SharedPreferenceManager.instance.storeBooleanInPreference(
                            "is_logout",
                            true
                        )
                        SharedPreferenceManager.instance.storeBooleanInPreference(
                            "is_profile_logged",
                            false
                        )
                        scheduleSplashStart(settings.context)

                        MisaRelApplication.disconnectUserSession()
                    }
                    "401" == responseCode -> {
                        // Nothing to do for an unauthorized response.
                    }
                    message.equals("Uploaded Successfully", ignoreCase = true) -> {
                        showToast(settings.context, "Log Uploaded Successfully")
                    }
                    else -> {
                        showToast(settings.context, message)
                    }
                }
            }  else {

                settings.progressDialog!!.dismiss()
                showToast(settings.activity, "Server error, kindly try again later")
                Log.e("SettingsFragment", "Error in log out")
            }
        }
    }
}
