package com.talvotra.utils

import android.content.Context
import android.net.Uri
import app.base.MisaRelApplication
import com.talvotra.models.ForwardMessage
import com.talvotra.models.ForwardRequest
import app.network.ApiCalls
import com.talvotra.network.model.forward.ForwardRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * Used as utility class for forward api request.
 */
class ForwardApiUtils {

    /**
     * Chat type.
     */
    private var chatType: String? = null

    /**
     * Query receiver name.
     */
    var toUser: String? = null
        get() = when (chatType) {
            "groupchat" -> field
            "chat", "broadcast" ->
                Utils.getIdFromJid(field)
            else -> Utils.getIdFromJid(field)
        }

    /**
     * List of forward messages.
     */
    private var forwardParametersList: MutableList<ForwardMessage>? = null

    /**
     * Request body.
     */
    var requestBody: RequestBody? = null

    /**
     * Access grant listener.
     */
    private var accessGrantedListener: OnAccessGranted? = null

    /**
     * Used as callback for access grant.
     */
    fun interface OnAccessGranted {
        fun onAccessGranted(
            updatedForwardMessages: List<ForwardMessage>?,
            isSuccessful: Boolean
        )
    }

    /**
     * Used as helper function for performing forward request.
     */
    private fun buildRequest(): ForwardRequestModel {
        val messages = ArrayList<ForwardRequest>()
        // setForwardParametersList must be called first or this throws. An empty list gives a
        // request with no messages.
        forwardParametersList!!.forEach {
            val messageId = it.updatedMessageId
            val fileId = it.fileId
            // toUser goes through its getter, which converts the jid to an id unless chatType is
            // "groupchat".
            messages.add(
                ForwardRequest(
                    fileId,
                    messageId,
                    toUser,
                    chatType
                )
            )
        }
        return ForwardRequestModel(messages)
    }

    /**
     * Forward endpoint.
     */
    private val forwardEndPoint =
        Uri.parse(Constants.getBaseUrl(context) + "media/")
            .buildUpon()
            .appendPath("forward")
            .build()
            .toString()

    /**
     * Used as utility function for access grant.
     */
    suspend fun grantAccess(apiCalls: ApiCalls) {
        val forwardApiRequest = apiCalls.forwardMedia(buildRequest())
        val forwardResponse = forwardApiRequest.await()
        if (forwardResponse.isSuccessful) {
            try {
                // A missing body throws here and is caught below, so the listener is not called.
                val response = forwardResponse.body()!!
                val code = response.status
                // Status is compared as text, so only an exact "200" takes the success path that
                // rewrites the list before notifying.
                if ("200".contentEquals(code.toString())) {
                    createUpdatedForwardMessageParams(response.data)
                    // The listener always runs on the main thread, at once if already there.
                    withContext(Dispatchers.Main.immediate) {
                        accessGrantedListener!!.onAccessGranted(
                            forwardParametersList,
                            true
                        )
                    }
                } else if ("401".contentEquals(code.toString())) {
                    // A 401 status only logs; the listener is never called for it.
                    LogMessage.e(TAG, "Token refresh error")
                } else {
                    // Any other status still reports true, with the list left unchanged.
                    withContext(Dispatchers.Main.immediate) {
                        accessGrantedListener!!.onAccessGranted(
                            forwardParametersList,
                            true
                        )
                    }
                }
            } catch (exception: Exception) {
                exception.message
            }
        } else {
            // An unsuccessful HTTP response only logs, and the listener is not notified.
            LogMessage.e(TAG, "Forward Api Failure")
        }
    }

    /**
     * Used as helper function for creating forward parameter list.
     */
    private fun createUpdatedForwardMessageParams(fileIdHashMap: HashMap<String, String>) {
        val it =
            forwardParametersList!!.listIterator()
        while (it.hasNext()) {
            val message = it.next()
            // Each message whose updatedMessageId matches a key is replaced in place with a copy
            // carrying that value. Messages with no match keep their entry.
            for ((key, value) in fileIdHashMap) {
                if (message.updatedMessageId == key) {
                    val updatedMessage = ForwardMessage(message, value)
                    it.set(updatedMessage)
                }
            }
        }
    }

    /**
     * Used as utility function to set access granted listener.
     */
    fun setAccessGrantedListener(accessGrantedListener: OnAccessGranted?) {
        this.accessGrantedListener = accessGrantedListener
    }

    /**
     * Used as utility function to set chat type.
     */
    fun setChatType(chatType: String?) {
        this.chatType = chatType
    }

    /**
     * Used as utility function to set forward parameter list.
     */
    fun setForwardParametersList(forwardParametersList: MutableList<ForwardMessage>?) {
        // The reference is kept, not copied, so the caller's list receives the replacements.
        this.forwardParametersList = forwardParametersList
    }

    companion object {
        /**
         * Variable that stores the context needed  to call the class.
         */
        var context: Context = MisaRelApplication.getAppContext()
        /**
         * Used as class name.
         */
        val TAG: String = ForwardApiUtils::class.java.simpleName
    }

}
