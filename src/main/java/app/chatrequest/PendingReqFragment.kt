/*
 * Shows the user's pending chat requests in a list and refreshes them from the server each time
 * the fragment resumes. The reply JSON is parsed into PendingListData items that replace the
 * contents of the activity-scoped view model's pending list, and the adapter is then told to
 * redraw. For each request whose other party is not yet in the roster, the contact is registered
 * and the chat service is asked to fetch its vCard. Injection in onAttach must run before the lazy
 * view model and adapter are first touched in onCreateView.
 */
package app.chatrequest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.MisaRelApplication
import app.base.MediaMessageHelper
import app.chat.ColorRes
import app.chat.IdRes
import app.chat.LayoutRes
import app.chat.ResourceIds
import app.chat.connection.UnknownContactHelper
import app.chat.store.DataCleaner
import app.dashboard.DashboardViewModel
import app.di.factories.ViewModelFactory
import app.util2.showToast
import app.util2.showToastIfNotNull
import app.util2.getTagName
import com.misarel.views.CustomRecyclerView
import com.talvotra.models.PendingListData
import com.talvotra.service.ChatService
import com.talvotra.utils.ApiService
import com.talvotra.utils.ChatOperationRequestHandler
import com.talvotra.utils.Constants
import com.talvotra.utils.ItemClickSupport
import com.talvotra.utils.LogMessage
import com.talvotra.utils.SharedPreferenceManager
import dagger.android.support.AndroidSupportInjection
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

/**
 * PendingReqFragment to show Pending Chat Requests
 */
class PendingReqFragment : Fragment() {

    /**
     * Filled in by injection in onAttach, and the lazy viewModel reads it, so it must be set
     * before viewModel or mPendingAdapter is first used.
     */
    @Inject
    lateinit var pendingReqViewModelFactory: ViewModelFactory
    private lateinit var listPending: CustomRecyclerView
    private lateinit var emptyView: TextView
    /**
     * Scoped to the host activity, not the fragment, so the pending list outlives view recreation
     * and is shared with anything else in that activity using this view model.
     */
    val viewModel: DashboardViewModel by lazy {
        ViewModelProvider(requireActivity(), pendingReqViewModelFactory)
                .get(DashboardViewModel::class.java)
    }

    /**
     * The adapter wraps the view model's list object itself, so getPendingList refills that list
     * in place and then notifies the adapter.
     */
    val mPendingAdapter: PendingRequestAdapter by lazy {
        PendingRequestAdapter(requireContext(), viewModel.mPendingList)
    }

    /**
     * Method to get Pending chat list from the server
     **/
    fun getPendingList() {
        // When offline, only a toast is shown and the list keeps its current contents.
        if (MediaMessageHelper.isNetworkConnected(MisaRelApplication.getAppContext())) {
            val api = ApiService(MisaRelApplication.getInstance().applicationContext, true)
            api.setOnTaskCompletionListener(object : ApiService.OnTaskCompleted {
                override fun onApiResponse(result: String) {
                    // An empty response leaves the list untouched.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            val resultSet = JSONObject(result)
                            LogMessage.v("ApiService", result)
                            // The status is compared as a string: "200" rebuilds the list, "401"
                            // shows a token error, and any other value is only logged.
                            if (resultSet.getString("status") == "200") {
                                val data = resultSet.optJSONObject("data")
                                // getString throws if the key is missing, and the outer catch then
                                // logs it before the list is cleared, so the old items stay on
                                // screen.
                                val totalPages: String = data.getString("totalPages")
                                val totalRecords: String = data.getString("totalRecords")
                                val array =
                                        JSONArray(data.optString("chatRequestsList"))
                                // Clearing happens only after the array parsed. If an item fails
                                // partway through the loop, the list is left partly filled and the
                                // adapter is not notified.
                                viewModel.mPendingList.clear()

                                // For an empty array the range 0..-1 is empty, so the list ends up
                                // cleared and the empty view appears.
                                for (i in 0..array.length()-1) {
                                    val jsonobject = array.get(i) as JSONObject
                                    val pending_item = PendingListData(
                                            jsonobject.optString("createdAt"),
                                            jsonobject.optString("fromUser"),
                                            jsonobject.optString("image"),
                                            jsonobject.optString("nickname"),
                                            jsonobject.optString("status"),
                                            jsonobject.optString("toUser"),
                                            jsonobject.optString("type"),
                                            jsonobject.optString("messageContent"),
                                            jsonobject.optString("messageId")
                                    )
                                    viewModel.mPendingList.add(pending_item)
                                    // Unknown contact: create it and request its vCard
                                    if (DataCleaner.rosterRepository.getRosterByJid(getToUserJid(pending_item)) == null) {
                                        UnknownContactHelper.sendNamedUnknownContactChat(
                                                getToUserJid(pending_item), pending_item.getNickname()
                                        )
                                        val roster_jid = getToUserJid(pending_item)

                                        // A failed service request for one contact is logged here,
                                        // and the loop goes on with the next item.
                                        try {
                                            val chatServiceIntent =
                                                    Intent(MisaRelApplication.getInstance().baseContext, ChatService::class.java)
                                            chatServiceIntent.putExtra("roster_jid", roster_jid)
                                            // The chat service gets this action together with the
                                            // roster_jid extra to fetch the vCard of the unknown
                                            // contact.
                                            chatServiceIntent.action = "com.contus.unknown_vcard"
                                            ChatOperationRequestHandler.sendChatServiceRequest(
                                                    MisaRelApplication.getInstance().baseContext,
                                                    chatServiceIntent
                                            )
                                        } catch (e: Exception) {
                                            LogMessage.e("Sample Chat", e)
                                        }
                                    }
                                }
                                // One full refresh after all items are added, rather than per-item
                                // notifications.
                                mPendingAdapter.notifyDataSetChanged()

                            } else if ("401" == resultSet.getString("status")) {
                                LogMessage.d("TAG", "Security token error")
                                showToast(requireContext(), "Security token error")

                            } else {
                                LogMessage.e(getTagName(this@PendingReqFragment), result)
                            }
                        } catch (e: Exception) {
                            LogMessage.e(e)
                        }
                    }
                }
            })
            // Asks only for the first page, with a page size of 20 and only pending requests.
            api.execute(
                    Constants.getBaseUrl(MisaRelApplication.getAppContext()) +
                            "users/chat/requestList?" + "page=" + "1"
                            + "&" + "size=" + "20" + "&" +
                            "status=" + "pending"
            )
        } else {
            showToastIfNotNull(
                MisaRelApplication.getAppContext(), getString(ResourceIds.msg_no_internet)
            )
        }
    }

    /**
     * Returns the text before the first '@', so "alice@host" gives "alice". With no '@' it returns
     * an empty string, never null despite the nullable type.
     */
    fun getUserFromJid(jid: String): String? {
        val userBareIndex = jid.indexOf('@')
        var user = ""
        if (userBareIndex != -1) {
            user = jid.substring(0, userBareIndex)
        }
        return user
    }

    /**
     * Picks the other party of the request. If fromUser equals the stored username, the contact is
     * toUser, otherwise it is fromUser. For example, a request from "bob" to "carol" seen by "bob"
     * gives "carol@" plus the domain.
     */
    fun getToUserJid(pendingListData: PendingListData): String {
        if (pendingListData.getFromUser().equals(SharedPreferenceManager.instance.getStringFromPreference("username"))) {
            return pendingListData.getToUser()+"@"+Constants.getDomain(context) // Translate To User JID
        }
        return pendingListData.getFromUser()+"@"+Constants.getDomain(context)
    }


    /**
     * Called when a fragment is first attached to its context. onCreate(Bundle) will be called after this.
     */
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is ready before any later lifecycle
        // step reads viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(LayoutRes.pending_chat_request, container, false)
        // The inflated layout must contain both views, or the non-null assertions throw.
        listPending = view.findViewById(IdRes.view_list_pending)!!
        emptyView = view.findViewById(IdRes.text_empty_view)!!
        emptyView.text = "No Pending Request"
        emptyView.setTextColor(resources.getColor(ColorRes.color_text_grey, null))
        listPending.layoutManager = LinearLayoutManager(listPending.context)
        // Cache size matches the page size of 20 requested from the server.
        listPending.setItemViewCacheSize(20)
        listPending.setHasFixedSize(true)
        // The custom list shows emptyView whenever the adapter has no items, for example after an
        // empty reply.
        listPending.setEmptyView(emptyView)
        listPending.adapter = mPendingAdapter
        // Item clicks go to PendingItemClickListener, which is given this fragment.
        ItemClickSupport.addTo(listPending).setOnItemClickListener(
            PendingItemClickListener(
                this
            )
        )

        // Bound to the view's lifecycle, so the observer stops with the view and is registered
        // again when the view is recreated.
        viewModel.profileUpdates.observe(viewLifecycleOwner, ProfileUpdateObserver<String>(this))

        return view
    }

    override fun onResume() {
        super.onResume()
        LogMessage.v("PendingFragment", "onResume called ")
        // Fetching on every resume means returning from another screen reloads the requests.
        getPendingList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
