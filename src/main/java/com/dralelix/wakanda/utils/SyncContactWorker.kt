/*
 * Background work that reads phone entries from the device contacts, reduces each number to
 * digits, and uploads them as a JSON contact list. A child job scans the cursor into a
 * number-to-name map and converts it to a JSON array. When the array is non-empty, it enqueues a
 * sync request carrying a bearer header. SyncContactCallback, given this worker, handles the
 * response.
 */
package com.dralelix.wakanda.utils

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.contacts.sync.SyncContactCallback
import app.util.NetworkUtils
import app.network.api.WakandaApi
import app.ui.chart.UserRepository
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SyncContactWorker (
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    /**
     * withContext returns only after the launched child finishes, so the scan and the enqueue
     * happen before success is returned. The network reply arrives later.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        launch {
            val contacts = JsonArray()
            val contactsMap: MutableMap<String, String> = java.util.HashMap()
            // Queries all phone rows with the default projection and sort order. If the cursor is
            // null, the !! throws.
            val phones: Cursor = applicationContext.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null
            )!!

            while (phones.moveToNext()) {
                val name =
                    phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                val phoneNumber =
                    phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                // Numbers containing a star are dropped rather than cleaned.
                if (phoneNumber.contains("*")) {
                    continue
                }
                // Keeps only digits, e.g. "0044 20-1234" becomes "0044201234".
                var phone = phoneNumber.replace("[\\D]".toRegex(), "")
                // Removes a leading international "00", so "0044201234" becomes "44201234".
                if (phone.startsWith("00")) {
                    phone = phone.replaceFirst("00".toRegex(), "")
                }
                // Then drops one more leading zero, e.g. "000123" becomes "0123" and then "123".
                if (phone.startsWith("0")) {
                    phone = phone.replaceFirst("0".toRegex(), "")
                }
                // Keyed by the normalised number, so a repeated number keeps the last display name
                // read.
                contactsMap[phone] = name
            }

            for ((phone, name) in contactsMap) {
                val contact = JsonObject()
                contact.addProperty("first_name", name)
                // The whole display name goes in first_name, and last_name is always sent empty.
                contact.addProperty("last_name", "")
                contact.addProperty("mobile", phone)
                contacts.add(contact)
            }
            phones.close()

            val request = JsonObject()
            request.add("contacts", contacts)

            if ((contacts as Any) !is JsonNull) {
                // No request is made when the scan produced no usable numbers.
                if (contacts.size() != 0) {
                    val userRepository = UserRepository(applicationContext)
                    // Builds the authorization header from the access token stored in
                    // UserRepository.
                    val header = "Bearer " + userRepository.accessToken
// Create an instance of the Retrofit object
                    val retrofit =
                        NetworkUtils.getClient("https://api.messenger.example/api/")
// Build a Retrofit request using the API service interface
                    val api = retrofit.create(
                        WakandaApi::class.java
                    )

                    val call = api.contactSync(header, request)
                    // enqueue returns at once, and the outcome is delivered to
                    // SyncContactCallback.
                    call.enqueue(SyncContactCallback(this@SyncContactWorker))
                }
            }

        }

        // Returned whether or not a request was sent, and before its reply arrives.
        Result.success()
    }
}
