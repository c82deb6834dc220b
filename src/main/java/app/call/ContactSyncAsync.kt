/*
 * Works out which device contacts the server should add or remove for this user, sends that change
 * set in a single sync request, and applies the reply to the local roster store. Device contacts
 * are read via ContactSelection and compared against roster entries by trimmed jid and by their
 * isActiveType ("live_contact" or "local_contact"). On success, removed numbers become
 * "unknown_contact", numbers the server does not report as live are stored as local contacts, and
 * a vcard request is dispatched for each live contact. Every outcome ends with exactly one
 * OnContactSyncSuccess callback, always posted on Dispatchers.Main.
 */
package app.call

import android.content.Context
import app.R
import app.base.MisaRelApplication
import app.base.MediaMessageHelper
import app.chat.store.DataCleaner
import app.chat2.ChatServiceDispatcher
import app.network.ApiCalls
import app.util2.getTagName
import app.util2.showToast
import com.talvotra.chat.models.Contact
import com.talvotra.models.LocalContact
import com.talvotra.network.model.contactsync.AddContactsItem
import com.talvotra.network.model.contactsync.ContactSyncRequest
import com.talvotra.network.model.contactsync.DeleteContactsItem
import com.talvotra.utils.ContactSelection
import com.talvotra.utils.LogMessage
import com.talvotra.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * The Context is held only through a WeakReference, so a sync that outlives its screen ends with a
 * false callback instead of touching a dead context.
 */
class ContactSyncAsync(private val apiCalls: ApiCalls,
                       context: Context, private val contactSyncSuccess: OnContactSyncSuccess,
                       private val isFirstTime: Boolean) {
    private val contextWeakReference : WeakReference<Context?> = WeakReference(context)
    /**
     * Replaced by the device contact list on each run of start.
     */
    private var contacts = ArrayList<LocalContact>()
    /**
     * Numbers and names sent for adding; start appends to this list and to deleteContacts without
     * clearing either one first.
     */
    private val addContacts = ArrayList<AddContactsItem>()
    private val deleteContacts = ArrayList<DeleteContactsItem>()
    /**
     * Roster entries copied as LocalContact (jid plus vcard nickname); used only by the name
     * re-check when nothing else has changed.
     */
    private var localDBRosters = ArrayList<LocalContact>()
    /**
     * Per trimmed jid: first means the roster counts it as live on the server, second means it is
     * on the device.
     */
    private val contactsMap = HashMap<String, Pair<Boolean,Boolean>>()
    private val contactSyncModel = ContactSyncRequest()
    /**
     * Set by any difference found; when there is nothing to send, this is the value reported to
     * the callback.
     */
    private var isContactChanged = false


    interface OnContactSyncSuccess {
        fun onContactSyncComplete(success: Boolean)
    }


    /**
     * Must be called from a coroutine; the network request is awaited, and the callback is invoked
     * once on the main dispatcher along every path, including early returns.
     */
    suspend fun start() {

        if (MediaMessageHelper.isNetworkConnected(MisaRelApplication.getAppContext())) {
            if (contextWeakReference.get() != null) {
                isContactChanged = false
                localDBRosters.clear()
                DataCleaner.rosterRepository.getGroupChats().forEach {
                    localDBRosters.add(LocalContact(it.jid,it.getVcard().nickName,""))
                }
                // The cast assumes the selection helper returns an ArrayList; any other List type
                // throws ClassCastException here.
                contacts = ContactSelection.getDeviceContact(contextWeakReference.get()!!) as ArrayList<LocalContact>
                // On a first sync every device contact is sent as an add, nothing is deleted, and
                // forceDelete is set to true.
                if (isFirstTime) {
                    isContactChanged = true
                    contacts.forEach {
                        addContacts.add(
                            AddContactsItem(
                                it.mobileNumber,
                                it.getname()
                            )
                        )
                    }
                    contactSyncModel.addContacts = addContacts
                    contactSyncModel.deleteContacts = deleteContacts
                    contactSyncModel.forceDelete = isFirstTime
                } else {
                    val rosterListInDb = DataCleaner.rosterRepository.groupChats

                    contacts.forEach {

                        // Every device contact starts as (not live, on device); roster entries
                        // then refine these flags.
                        contactsMap[it.jid.trim()] = Pair(first = false, second = true)

                    }
                    // Example: device A, B, C; rosters A live, B local, D live. This gives
                    // A(true,true), B(false,true), C(false,true) and D(true,false).
                    rosterListInDb.forEach {
                        val rosterJid = it.jid.trim()
                        if (contactsMap.containsKey(rosterJid)) {
                            when (it.isActiveType) {
                                "live_contact" -> {
                                    contactsMap[rosterJid] = Pair(first = true, second = true)
                                }
                                "local_contact" -> {
                                    contactsMap[rosterJid] = Pair(first = false, second = true)
                                }
                            }
                        } else {
                            // A roster entry missing from the device matters only if it is live;
                            // local-only entries not on the device are ignored.
                            if (it.isActiveType == "live_contact") {
                                contactsMap[rosterJid] = Pair(first = true, second = false)
                            }
                        }
                    }
                    // Despite the name, these are device contacts the server does not yet have as
                    // live (B and C in the example), so they feed addContacts.
                    val deletedContacts: Map<String?, Pair<Boolean,Boolean>> =
                        contactsMap.filterValues { (first, _) ->
                            first == false
                        }
                    // Live rosters absent from the device (D in the example); they feed
                    // deleteContacts.
                    val addedContacts = contactsMap.filterValues { (_, second) ->
                        second == false
                    }
                    // Contacts that are both live and on the device (A in the example); only their
                    // names are compared.
                    val filteredMap = contactsMap.filterValues { (first, second) ->
                        first == true && second == true
                    }
                    deletedContacts.forEach {
                        isContactChanged = true
                        // Looked up by exact jid against a trimmed map key; first throws
                        // NoSuchElementException if nothing matches.
                        val contactItem = contacts.first { i -> i.jid == it.key }
                        addContacts.add(
                            AddContactsItem(
                                contactItem.mobileNumber,
                                contactItem.getname()
                            )
                        )
                    }
                    addedContacts.forEach {
                        isContactChanged = true
                        val rosterItem =
                            rosterListInDb.first { roster -> roster.jid == it.key }
                        deleteContacts.add(
                            DeleteContactsItem(
                                Utils.getTrimmedPhoneNumber(it.key),
                                rosterItem.getVcard().nickName
                            )
                        )
                    }
                    filteredMap.forEach {
                        val rosterItem = rosterListInDb.first { roster -> roster.jid == it.key }
                        val localContact = contacts.filter { map -> map.jid == it.key }
                        val isSameName = localContact.any { l ->
                            l.getname().trim() == rosterItem.getVcard().nickName.trim()
                        }
                        // A rename is sent as a delete under the roster nickname followed by an
                        // add under the device name for the same number.
                        if (!isSameName) {
                            isContactChanged = true
                            deleteContacts.add(
                                DeleteContactsItem(
                                    localContact[0].mobileNumber,
                                    rosterItem.getVcard().nickName
                                )
                            )
                            addContacts.add(
                                AddContactsItem(
                                    localContact[0].mobileNumber,
                                    localContact[0].getname()
                                )
                            )
                        }
                    }
                    // Runs only when no add, delete or rename was found. A name mismatch against
                    // the copied roster names still marks a change, but nothing is sent.
                    if (!isContactChanged){
                        for (entry in filteredMap) {
                            val localContact = contacts.filter { map -> map.jid == entry.key }
                            if (localDBRosters.any { contactClass -> contactClass.getJid() == entry.key }) {
                                val localDBContact = localDBRosters.first { contactClass -> contactClass.jid == entry.key }
                                val isSameName = localContact.any { l ->
                                    l.getname().trim() == localDBContact.getname().trim()
                                }
                                if (!isSameName) {
                                    isContactChanged = true
                                    break
                                }
                            }
                        }
                    }
                    LogMessage.d(getTagName(this), "Contacts Sync addContacts:${addContacts.size}")
                    LogMessage.d(getTagName(this), "Contacts Sync deleteContacts:${deleteContacts.size}")
                    contactSyncModel.addContacts = addContacts
                    contactSyncModel.deleteContacts = deleteContacts
                    contactSyncModel.forceDelete = isFirstTime
                }

                LogMessage.v("Requested for contact sync::::::", "contacts")

                // The request is made only when there is something to add or delete; otherwise the
                // callback reports isContactChanged.
                if (addContacts.isNotEmpty() || deleteContacts.isNotEmpty()) {
                    val response = try {
                        apiCalls.syncContacts(contactSyncModel).await()
                    } catch (e: IOException) {
                        LogMessage.e("ContactSync", "Contact sync request failed")
                        withContext(Dispatchers.Main) {
                            contactSyncSuccess.onContactSyncComplete(false)
                        }
                        return
                    }
                    if (response.isSuccessful) {
                        // A successful HTTP response is assumed to carry a body, data and
                        // liveContacts; a null in any of them throws.
                        val contactsMapResponse = response.body()!!
                        val statusCode = contactsMapResponse.status.toString()
                        // Success needs both the status field equal to 200 and the error flag to
                        // be false; a 401 status is logged as a token problem, and every other
                        // status just fails.
                        if (statusCode == "200" && !contactsMapResponse.error) {
                            val data = contactsMapResponse.data!!
                            val liveContacts = data.liveContacts!!
                            LogMessage.d(getTagName(this), "Contacts Sync liveContactsItem:${liveContacts.size}")
                            // Numbers removed from the server are kept in the roster but demoted
                            // to "unknown_contact" and written back through the DAO.
                            deleteContacts.forEach {
                                val jid = it.mobileNumber!!
                                val roster = DataCleaner.rosterRepository.getRosterByJid(Utils.getJidFromUser(jid.trim(), MisaRelApplication.getAppContext()))
                                if (roster != null){
                                    roster.isActiveType = "unknown_contact"
                                    MisaRelApplication.getDaoSession().rosterDao.update(roster)
                                }
                            }
                            // Each number sent that the server doesn't name as live is kept as
                            // a local contact (the invite screen lists them); a contact already
                            // kept under another type stays as it is.
                            val liveNumbers = liveContacts.map { it.mobileNumber }
                            addContacts.filter { it.mobileNumber !in liveNumbers }.forEach {
                                val jid = Utils.getJidFromUser(it.mobileNumber!!, MisaRelApplication.getAppContext())
                                // A missing roster falls back to "local_contact", so both new
                                // numbers and existing local contacts are written, while live or
                                // unknown entries are left as they are.
                                if ((DataCleaner.rosterRepository.getRosterByJid(jid)?.isActiveType ?: "local_contact") == "local_contact") {
                                    val localContact = Contact()
                                    localContact.setJid(jid)
                                    localContact.setNickName(it.name)
                                    localContact.setMobileNumber(it.mobileNumber)
                                    localContact.setIsActiveType("local_contact")
                                    DataCleaner.rosterRepository.insertOrUpdateRoster(localContact, "chat")
                                }
                            }
                            // One "com.contus.unknown_vcard" request is dispatched per live
                            // contact returned, each built from that contact's data.
                            for (i in liveContacts.indices) {
                                ChatServiceDispatcher.dispatchRequest(
                                    "com.contus.unknown_vcard",
                                    ContactBundleInitializer(liveContacts[i]) as (android.os.Bundle) -> Unit
                                )
                            }
                            withContext(Dispatchers.Main) {
                                contactSyncSuccess.onContactSyncComplete(true)
                            }
                        } else if (statusCode == "401") {
                            withContext(Dispatchers.Main) {
                                contactSyncSuccess.onContactSyncComplete(false)
                            }
                            LogMessage.e("ContactSync", "Token refresh error")
                        } else {
                            withContext(Dispatchers.Main) {
                                contactSyncSuccess.onContactSyncComplete(false)
                            }
                        }
                    } else {
                        // A non-2xx HTTP reply both fails the callback and shows a generic server
                        // error toast.
                        withContext(Dispatchers.Main) {
                            contactSyncSuccess.onContactSyncComplete(false)
                            showToast(
                                MisaRelApplication.getAppContext(),
                                "Server error, kindly try again later"
                            )
                        }
                    }
                }else{
                    withContext(Dispatchers.Main) {
                        contactSyncSuccess.onContactSyncComplete(isContactChanged)
                    }
                }
            } else {
                // The context was collected before the sync began, so nothing is read or sent.
                withContext(Dispatchers.Main) {
                    contactSyncSuccess.onContactSyncComplete(false)
                }
            }
        } else {
            // Without a network connection nothing is read or sent; the user sees the no-internet
            // toast and the callback gets false.
            withContext(Dispatchers.Main) {
                showToast(
                    MisaRelApplication.getAppContext(),
                    MisaRelApplication.getAppContext().getString(R.string.msg_no_internet)
                )
                contactSyncSuccess.onContactSyncComplete(false)
            }
        }
    }
}
