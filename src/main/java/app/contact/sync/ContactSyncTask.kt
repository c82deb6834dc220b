/*
 * Runs a contact sync for a search fragment. When it finishes, it dismisses the shared start
 * loader, then either starts the follow-up sync or sets the first-login flag.
 */
package app.contact.sync

import app.call.ContactSyncAsync
import app.network.ApiCalls
import com.misarel.activities.StartActivity
import com.talvotra.utils.SharedPreferenceManager

class ContactSyncTask(
    private val fragment: ContactSearchFragment,
    private val deps: ApiCalls
) {

    suspend fun run() {
        // A fragment without a view has no context, so the method returns without syncing.
        val context = fragment.view?.context ?: return
        ContactSyncAsync(deps, context, object : ContactSyncAsync.OnContactSyncSuccess {
            override fun onContactSyncComplete(success: Boolean) {
                StartActivity.loader?.dismiss()
                if (success) {
                    ContactSearchFragment.startWakandaSync(fragment)
                } else {
                    SharedPreferenceManager.instance.storeBooleanInPreference("is_first_login", true)
                }
            }
        }, true).start()
    }
}
