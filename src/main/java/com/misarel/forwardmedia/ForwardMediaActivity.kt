package com.misarel.forwardmedia

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import app.chat.ColorRes
import app.chat.DrawableIds
import app.chat.IdRes
import app.chat.LayoutRes
import app.chat.MenuResourceIds
import app.chat.ResourceIds
import app.forward.ForwardClickListener
import app.forward.ForwardMediaRunnable
import app.files.MessageSender
import app.files.ProgressHelper
import app.files.RosterListener
import app.files.ShareContactsAdapter
import f.a.share.model.SelectableRoster
import app.base.MisaRelApplication
import chat.base.ChatBaseActivity
import app.chat.store.DataCleaner
import com.misarel.activities.StartActivity
import com.misarel.views.CustomRecyclerView
import com.misarel.views.CustomTextView
import com.talvotra.model.Message
import com.talvotra.model.Roster
import com.talvotra.utils.ImagePopUpUtils
import com.talvotra.utils.SharedPreferenceManager
import app.util2.hasPermission
import app.util2.requestStoragePermissions

/**
 * Lists the contacts a media message can be forwarded to. Recent call users, groups and
 * recent chats are collected, and the recent call users and groups are shown together.
 */

class ForwardMediaActivity() : ChatBaseActivity(), RosterListener {

    var mainRosterList: MutableList<SelectableRoster>? = null
    var selectedUsers: CustomTextView? = null
    var next: CustomTextView? = null
    var mRecyclerViewRecent: CustomRecyclerView? = null
    var inputIntent: Intent? = null
    @JvmField var mContactsAdapter: ShareContactsAdapter? = null
    @JvmField var forwardMediaMessageId: String? = null

    @JvmField var mobileApplication: MisaRelApplication? = null
    @JvmField var shareMessagesController: MessageSender? = null
    @JvmField var shareDialog: ProgressHelper? = null

    private var chatRosterList: ArrayList<SelectableRoster>? = null
    private var groupsRosterList: ArrayList<SelectableRoster>? = null
    private var mostRecentRosterList: ArrayList<SelectableRoster>? = null


    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isLogin is set when the logged-in flag is missing. The early return skips the layout and
        // list setup for an activity that is already finishing.
        var isLogin = false
        if (!SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in")) {
            startActivity(Intent(this, StartActivity::class.java))
            Toast.makeText(appContext, "You need to login to Wakanda app to continue", Toast.LENGTH_SHORT).show()
            isLogin = true
            finish()
        }

        if (isLogin)
            return
        setContentView(LayoutRes.activity_forward_media)
        val userJID = SharedPreferenceManager.instance.getUserJidFromPreference()
        val groupList = ImagePopUpUtils.sortRosterList(DataCleaner.rosterRepository.getContactsByType("groupchat"))
        var recentChatList = ImagePopUpUtils.sortRosterList(DataCleaner.rosterRepository.getActiveChatRosters() as List<Roster>)
        val recentCallUserList = DataCleaner.recentChatManager.getRecentRosterList(3, userJID)

        chatRosterList = ArrayList()
        groupsRosterList = ArrayList()
        mostRecentRosterList = ArrayList()

        // Recent call users go first and are removed from the group and recent chat lists so they
        // are not listed twice. remove() drops only the first equal entry.
        for (roster in recentCallUserList) {
            val selectedContact = SelectableRoster()
            selectedContact.rosterType = "recentChat"
            selectedContact.roster = roster
            chatRosterList?.add(selectedContact)
            groupList?.remove(roster)
            recentChatList?.remove(roster)
        }

        // getGroupList() must give a non-null list; a null here throws before any view is set up.
        for (roster in groupList!!) {
            val selectedContact = SelectableRoster()
            selectedContact.rosterType = roster.rosterType
            selectedContact.roster = roster
            groupsRosterList?.add(selectedContact)
        }

        // The recent chat list must also be non-null at this point.
        for (roster in recentChatList!!) {
            val selectedContact = SelectableRoster()
            selectedContact.rosterType = roster.rosterType
            selectedContact.roster = roster
            mostRecentRosterList?.add(selectedContact)
        }

        // The displayed list is recent call users followed by groups. Recent chats go to the
        // adapter only through setContactList below.
        mainRosterList = ArrayList()
        mainRosterList?.addAll(chatRosterList as Collection<SelectableRoster>)
        mainRosterList?.addAll(groupsRosterList as Collection<SelectableRoster>)

        val toolbar = findViewById<Toolbar>(IdRes.tool_bar)
        mRecyclerViewRecent = findViewById(IdRes.view_list_recent)
        val txtViewMessageEmpty = findViewById<TextView>(IdRes.text_empty_view)
        toolbar!!.setTitle(ResourceIds.share_title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(DrawableIds.close_search)
        selectedUsers = findViewById(IdRes.selectedUsers)
        next = findViewById(IdRes.next)

        txtViewMessageEmpty!!.text = getString(ResourceIds.msg_no_results)
        txtViewMessageEmpty.setTextColor(MisaRelApplication.getInstance().resources.getColor(ColorRes.color_text_grey))

        mRecyclerViewRecent?.layoutManager = LinearLayoutManager(appContext)
        mRecyclerViewRecent?.setEmptyView(txtViewMessageEmpty)
        mContactsAdapter = ShareContactsAdapter(appContext!!)
        mContactsAdapter!!.selectedItems = ArrayList()
        val mostRecentUsersList = ArrayList<SelectableRoster>()
        mostRecentUsersList.addAll(mostRecentRosterList!!)
        mContactsAdapter!!.contactList = mostRecentUsersList
        mContactsAdapter?.selectionListener = this

        //Check storage permission
        if (!hasPermission(appContext!!, Manifest.permission.READ_EXTERNAL_STORAGE) || !hasPermission(appContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The request does not wait for an answer. The contact list is built whether or not
            // storage access is granted.
            requestStoragePermissions(this, REQUEST_USER_PERMISSION_CODE)
        }
        mContactsAdapter?.displayedItems = mainRosterList
        // Recent items (the rows an empty search restores) start as a copy of the displayed items, so the list is full before any
        // search text is typed.
        mContactsAdapter?.recentItems = ArrayList()
        (mContactsAdapter?.recentItems as ArrayList<SelectableRoster>?)!!.addAll(mContactsAdapter?.displayedItems!!)

        mRecyclerViewRecent!!.adapter = mContactsAdapter
        mContactsAdapter?.notifyDataSetChanged()
        inputIntent = intent
        mobileApplication = appContext!!.applicationContext as MisaRelApplication
        shareMessagesController = MessageSender(this)
        // The click listener is attached before the message id and progress helper below are set.
        next!!.setOnClickListener(ForwardClickListener(this))
        forwardMediaMessageId = intent.getStringExtra("chatmessage")
        shareDialog = ProgressHelper(this)
    }

    /**
     * Get the selected roster from the adapter. This is used to pass the selected contact
     * list of the user.
     *
     * @return selected roster list of the user.
     */
    fun getSelectedRosterList(): ArrayList<Roster> {
        val selectedRoster = ArrayList<Roster>()
        // Keeps the adapter's selection order, which notifyShareUploadStatus depends on when it
        // skips the first entry.
        for (selectedContact in mContactsAdapter?.selectedItems!!) {
            selectedRoster.add(selectedContact.roster)
        }
        return selectedRoster
    }

    /**
     * Called when the user selects a contact from the contact list.
     *
     * @param position position of the item in the adapter.
     * @param sel the roster of the clicked item.
     */
    override fun onRosterItem(position: Int, sel: Roster) {

        val users = StringBuilder()
        val text =
            if (mContactsAdapter!!.selectedItems.isEmpty()) "No user selected" else {
                for (i in 0 until mContactsAdapter!!.selectedItems.size){
                    // Every selected roster is expected to have a vcard; a null vcard throws here.
                    users.append(mContactsAdapter!!.selectedItems[i].roster.vcard!!.nickName)
                    users.append(", ")
                }
                val string = users.toString()
                // Drops the trailing ", " left by the loop. For example, "Ann, Bob, " becomes
                // "Ann, Bob".
                string.substring(0, string.length - 2)
            }

        selectedUsers!!.text = text

        // Next is shown only while at least one contact is selected. INVISIBLE keeps its layout
        // space, so the toolbar row does not shift.
        if (mContactsAdapter!!.selectedItems.isNotEmpty()) {
            next?.visibility = View.VISIBLE
        } else if (mContactsAdapter!!.selectedItems.isEmpty()) {
            next?.visibility = View.INVISIBLE
        }

    }

    /**
     * Uses a [Toast] message to notify the user that sharing is only allowed for five contacts at once.
     */
    override fun onRosterRefresh() {
        Toast.makeText(applicationContext, "You can share only upto to five users", Toast.LENGTH_SHORT).show()
    }

    /**
     * Called with the result of the media upload. On success the uploaded message is sent
     * to the remaining selected users, otherwise the progress is dismissed.
     *
     * @param intent carries the uploaded message and whether the upload succeeded
     */
    override fun notifyShareUploadStatus(intent: Intent) {
        val returnMessage: Message = intent.getParcelableExtra("message")!!
        if (intent.getBooleanExtra("is_upload_success", false)) {
            // The first selected roster is left out here, so only the second and later selections
            // get the message. Selection order comes from the adapter's selectedItems.
            val rosterList = getSelectedRosterList().subList(1, getSelectedRosterList().size)
            shareForward(returnMessage, rosterList)
            // ForwardMediaRunnable is run with this activity one second after the send is handed
            // to MessageSender.
            Handler().postDelayed(ForwardMediaRunnable(this), 1000)
        } else {
            // On a failed upload nothing is sent. The progress is closed so the user can try
            // again.
            shareDialog!!.dismiss()
            Toast.makeText(this, "Please check your network connection and try again later", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Send the given media message to selected user (Roster)
     * @param mediaMessage the uploaded media message
     * @param rosterList selected contact list of the user
     */
    private fun shareForward(mediaMessage: Message, rosterList: List<Roster>) {

        val jidList = ArrayList<String>()
        for (roster in rosterList)
            jidList.add(roster.jid)
        shareMessagesController?.sendToRosters(mediaMessage, jidList)

    }

    /**
     * Called when the activity is exited. Closes the activity.
     */
    override fun onBackPressed() {
        // Closes the screen directly without calling the superclass handler.
        finish()
    }

    /**
     * Shows a toast when the storage permission is granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_USER_PERMISSION_CODE) {
            // Only the first result is checked. An empty array means the request was cancelled,
            // and then no toast is shown.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Storage Permission Granted", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Called when the item is clicked in the menu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called when the option menu items are created.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(MenuResourceIds.menu_search, menu)
        val searchItem = menu.findItem(IdRes.action_search)
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // The list is redrawn after every text change, so clearing the query shows the
                // full list again.
                mContactsAdapter!!.filter(newText)
                mContactsAdapter!!.notifyDataSetChanged()
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit handling to SearchView's default behaviour.
                return false
            }
        })
        return true
    }

    companion object {

        /**
         * Matched in onRequestPermissionsResult to pick out the storage request.
         */
        private const val REQUEST_USER_PERMISSION_CODE = 233

        /**
         * Finish the activity.
         *
         * @param activity activity to be finished.
         */
        @JvmStatic
        fun finishForwardMedia(activity: ForwardMediaActivity) {
            activity.finish()
        }
    }

}
