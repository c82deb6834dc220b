/*
 * Builds a delete request from settings held on an instance, sends it through
 * ApiCalls.deleteMedia, and reports the result to a listener on the main thread. Callers set the
 * delete type, file ids, recipient map and starred flag through the setters and properties, and
 * should register a listener before calling revokeAccess, because the listener is dereferenced
 * there. The companion turns message ids into media file URLs from the message store, which can
 * then be assigned to fileIds.
 */
package com.talvotra.utils

import android.content.Context
import app.base.MisaRelApplication
import app.chat.store.DataCleaner
import com.talvotra.models.DeleteRequest
import app.network.ApiCalls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteApiUtils {

    var apiDeleteType: DeleteType? = null
    /**
     * Sent as fileTokens, but only for DELETE_FOR_ME and DELETE_FOR_EVERYONE.
     */
    var fileIds: List<String>? = null
    /**
     * Sent only for CLEAR_CONVERSATION and DELETE_MULTIPLE_CONVERSATION.
     */
    private var toUsers: Map<String, String>? = null

    // Group chats keep the full JID, every other chat type uses only the id part
    var toUser: String? = null
        get() = when (chatType) {
            "groupchat" -> field
            "chat" -> Utils.getIdFromJid(field)
            "broadcast" -> Utils.getIdFromJid(field)
            else -> Utils.getIdFromJid(field)
        }
    private var chatType: String? = null
    var isStarred = false

    private var revokeListener: OnRevoke? = null

    fun setRevokeListener(listener: OnRevoke?) {
        revokeListener = listener
    }

    /**
     * Maps the delete type to a status string and fills only the fields that status uses; with no
     * type set, an empty DeleteRequest is returned. CLEAR_CONVERSATION and
     * DELETE_MULTIPLE_CONVERSATION send the same status and differ only in starredMessage: clear
     * sets it true only when isStarred is true, while multiple always sends false.
     */
    private fun buildRequest(): DeleteRequest {
        val deleteRequest = DeleteRequest()

        apiDeleteType?.let {
            when (it) {
                DeleteType.DELETE_FOR_ME -> {
                    deleteRequest.fileTokens = fileIds
                    deleteRequest.status = "deleteForMe"
                }

                DeleteType.DELETE_FOR_EVERYONE -> {
                    deleteRequest.fileTokens = fileIds
                    deleteRequest.status = "deleteForEveryone"
                }

                DeleteType.DELETE_ALL_CONVERSATION -> deleteRequest.status = "deleteAllConversation"
                DeleteType.CLEAR_CONVERSATION -> {
                    deleteRequest.status = "deleteMultipleConversation"
                    deleteRequest.toUsers = toUsers
                    if (isStarred) deleteRequest.starredMessage = true
                }

                DeleteType.DELETE_MULTIPLE_CONVERSATION -> {
                    deleteRequest.status = "deleteMultipleConversation"
                    deleteRequest.starredMessage = false
                    deleteRequest.toUsers = toUsers
                }

                DeleteType.PROFILE -> deleteRequest.status = "profile"
            }
        }
        return deleteRequest
    }

    /**
     * Suspends until the HTTP call completes, and an unsuccessful HTTP response triggers no
     * callback. A body status of 401 only logs, and any other status, including 200, reports true
     * to the listener on the main thread. Any exception inside, such as a null body or a missing
     * listener, is caught and the listener is not called.
     */
    suspend fun revokeAccess(apiCalls: ApiCalls) {
        val deleteResponse = apiCalls.deleteMedia(buildRequest()).await()
        if (deleteResponse.isSuccessful) {
            try {
                val response = deleteResponse.body()!!
                when (response.status.toString()) {
                    "200" -> withContext(Dispatchers.Main.immediate) {
                        revokeListener!!.isRevokeSuccessful(true)
                    }
                    "401" -> LogMessage.e(TAG, "Token refresh error")
                    else -> withContext(Dispatchers.Main.immediate) {
                        revokeListener!!.isRevokeSuccessful(true)
                    }
                }
            } catch (e: Exception) {
                e.message
            }
        }
    }


    fun setDeleteType(deleteType: DeleteType) {
        this.apiDeleteType = deleteType
    }

    fun setToUsers(toUsers: Map<String, String>?) {
        this.toUsers = toUsers
    }

    fun setChatType(chatType: String?) {
        this.chatType = chatType
    }

    companion object {
        val TAG: String = DeleteApiUtils::class.java.simpleName
        var context: Context = MisaRelApplication.getAppContext()

        /**
         * Looks up each message id in the store and collects its media fileUrl in input order. An
         * id that is not found throws, and empty input returns an empty list.
         */
        fun fileIdsForDeletion(messagesWithMedia: List<String>): List<String> {

            val fileIds = arrayListOf<String>()
            for (message in messagesWithMedia) {
                val messageObject = DataCleaner.messageStore.findMessage(message)!!
                fileIds.add(messageObject.getMsgBody().getMedia().fileUrl)
            }
            return fileIds
        }
    }

    enum class DeleteType {
        DELETE_FOR_ME, DELETE_FOR_EVERYONE, DELETE_ALL_CONVERSATION, CLEAR_CONVERSATION, DELETE_MULTIPLE_CONVERSATION, PROFILE
    }

    /**
     * Declared as a fun interface so a lambda can be passed to setRevokeListener.
     */
    fun interface OnRevoke {
        fun isRevokeSuccessful(isSuccessful: Boolean)
    }

}
