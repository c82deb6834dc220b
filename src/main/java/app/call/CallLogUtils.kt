/*
 * Keeps a local table of call logs, one row per room id, in step with the calls on this device and
 * with a server. Local call events create rows marked unsynced and stamp their start and end
 * times. uploadUnSyncedCallLogs pushes the unsynced rows, marks them synced, and then calls
 * getCallLogs, which pulls entries newer than the newest synced row and merges them by room id.
 * The delete methods call the server first and change local rows only when the response body
 * reports status "200". Most paths send the local broadcast "call_logs_refresh" so listeners
 * reload, and apiCalls must be assigned before the network methods run.
 */
package app.call

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.MisaRelApplication
import app.base.MisaRelApplication.Companion.getDaoSession
import app.base.MediaMessageHelper
import app.chat.store.DataCleaner
import app.network.ApiCalls
import app.util2.showToast
import com.talvotra.dao.CallLogsDao
import com.talvotra.model.CallLogs
import com.talvotra.network.model.calllog.CallLogDataItem
import com.talvotra.network.model.calllog.CallLogsPostRequest
import com.talvotra.utils.ApiUtils
import com.talvotra.utils.LogMessage
import com.talvotra.utils.SharedPreferenceManager
import com.talvotra.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no instance state: every member sits in the companion object, so callers use it as
 * CallLogUtils.method().
 */
class CallLogUtils {

    /**
     * Callback that the delete methods run on the main dispatcher, and only after the server
     * reports "200" and the local rows have been removed.
     */
    fun interface CallLogListener {
        fun onComplete()
    }

    companion object {
        private val TAG = CallLogUtils::class.java.simpleName

        /**
         * Network client shared by every method that talks to the server. getCallLogs and the
         * upload post dereference it with !!, while clearCallLog, deleteCallLog and the start of
         * uploadUnSyncedCallLogs return silently when it is null.
         */
        var apiCalls: ApiCalls? = null

        /**
         * Pulls server logs newer than the newest synced local row and merges them into the table.
         * Without a connection it shows a toast on the main thread and stops before touching the
         * database or the network.
         */
        suspend fun getCallLogs(showLoading: Boolean? = true) {
            val userJid: String = SharedPreferenceManager.instance.userJidFromPreference
            if (!MediaMessageHelper.isNetworkConnected(MisaRelApplication.getAppContext())) {
                withContext(Dispatchers.Main) {
                    showToast(MisaRelApplication.getAppContext(),"Please check your network connection and try again later")
                }
                return
            }

            // Stays 0 when no synced row exists yet, and that 0 is then sent as the cursor.
            var callTime:Long = 0
            // Only synced rows set the cursor, so unsynced local rows cannot move it past entries
            // the server has not stored. Sorting by callTime in descending order puts the newest
            // row first: with synced rows at callTime 500 and 900, the cursor is 900.
            val syncedCallLogs = getDaoSession().callLogsDao.queryBuilder().where(
                CallLogsDao.Properties.IsSynced.eq(true)
            ).orderCustom(CallLogsDao.Properties.CallTime, " DESC").list()
            if (syncedCallLogs.isNotEmpty()) {
                callTime = syncedCallLogs[0].callTime
            }

            // Make an API call to retrieve call logs data
            val callLogResponse = apiCalls!!.getCallLogs(callTime).await()

            LogMessage.v(TAG, "getCallLogs callLogResponse: $callLogResponse")
            LogMessage.v(TAG, "getCallLogs callLogResponse: ${callLogResponse.body()?.data}")

                // isSuccessful covers only the HTTP code. The body carries its own string status,
                // and of its values only "200" changes data, while "401" and "204" are just
                // logged.
                if (callLogResponse.isSuccessful) {
                    val responseBody = callLogResponse.body()!!

                    when (responseBody.status) {
                        "200" -> {
                            val callLogs = responseBody.data.callLogs
                            // A null list skips the merge, the first-run missed-call update and
                            // the refresh broadcast.
                            if(callLogs!= null){
                            LogMessage.v(TAG, "getCallLogs callLogs: ${callLogs.size}")
                                for (calllogItem in callLogs) {
                                     // Room id is the merge key, and a room that already has a row
                                     // is updated rather than inserted again.
                                     val call_logs = getDaoSession().callLogsDao.queryBuilder().where(CallLogsDao.Properties.RoomId.eq(calllogItem.roomId)).unique()
                                    if(call_logs == null) {

                                        val userList = calllogItem.userList
                                        // Direction comes from comparing the stored user JID with
                                        // the item. A call this user placed is stored with state
                                        // 1. A received call is stored with state 0 if it lasted,
                                        // or 2 (missed) if endTime equals startTime, so start 1000
                                        // and end 1000 give 2. An item whose fromUser and toUser
                                        // both differ from the JID is not stored. Rows arrive with
                                        // isSynced true, so they count toward the next cursor and
                                        // are never uploaded back.
                                        if (calllogItem.fromUser == userJid) {
                                            DataCleaner.callLogManager.insertCallLog(
                                                calllogItem.roomId, calllogItem.fromUser,
                                                calllogItem.toUser, userList, calllogItem.inviteUserList, calllogItem.callType,calllogItem.callMode,"",calllogItem.startTime,calllogItem.endTime,calllogItem.callTime,1,true
                                            )


                                        } else if (calllogItem.toUser == userJid) {
                                            // Only a zero difference means missed: any non-zero
                                            // difference, even a negative one, gives state 0.
                                            val callState = if((calllogItem.endTime - calllogItem.startTime) != 0L) {  0 }else {2}
                                            DataCleaner.callLogManager.insertCallLog(
                                                calllogItem.roomId, calllogItem.fromUser,
                                                calllogItem.toUser, userList, calllogItem.inviteUserList, calllogItem.callType,calllogItem.callMode,"",calllogItem.startTime,calllogItem.endTime,calllogItem.callTime,callState,true
                                            )
                                        }

                                        LogMessage.v(TAG, "getCallLogs updated: ${callLogs.size}")
                                    }else{
                                        // For a known room only startTime and endTime are replaced
                                        // by the server values; callState, callTime and the sync
                                        // flag keep their local values.
                                        val callId = calllogItem.roomId
                                        val starttime = calllogItem.startTime
                                        val endtime = calllogItem.endTime

                                        val oldCallLog = MisaRelApplication.getDaoSession().queryBuilder(CallLogs::class.java).where(
                                            CallLogsDao.Properties.RoomId.eq(callId)
                                        ).unique()

                                        if (oldCallLog != null) {
                                            oldCallLog.startTime = starttime
                                            oldCallLog.endTime = endtime

                                            getDaoSession().callLogsDao.update(oldCallLog)
                                        } else {
                                            // Handle the case where the call log is not found with the specified call ID
                                            LogMessage.i("d", "No call log found with callId: $callId")
                                        }
                                        LogMessage.v(TAG, "getCallLogs updated: ${callLogs.size}")
                                    }
                                }
                                // The "is_first" flag is false until the first merge that gets
                                // here. updateMissedCallCount therefore runs on that first sync
                                // only, and the flag is then stored as true so later syncs skip
                                // it.
                                if (!SharedPreferenceManager.instance.getBooleanFromPreference("is_first")) {
                                    DataCleaner.callLogManager.updateMissedCallCount()
                                    SharedPreferenceManager.instance.storeBooleanInPreference("is_first",true)
                                }
                                // Sent after the loop, so a listener reloads once for the whole
                                // batch rather than once per item.
                                val localBroadcastManager =
                                    LocalBroadcastManager.getInstance(MisaRelApplication.getAppContext())
                                val filter = Intent("call_logs_refresh")

                                localBroadcastManager.sendBroadcast(filter)
                            }
                        }
                        "401" -> {
                            LogMessage.v(TAG, "getCallLogs 401:")
                        }
                        "204" -> {
                            LogMessage.v(TAG, "getCallLogs 204:")
                        }
                        else -> {
                            LogMessage.v(TAG, "getCallLogs else:")
                            // Toasts must be shown on the main thread, so each toast here switches
                            // dispatcher from the caller's background context.
                            withContext(Dispatchers.Main) {
                                showToast(MisaRelApplication.getAppContext(),"Server error, kindly try again later")
                            }
                        }
                    }
                } else {
                    LogMessage.v(TAG, "getCallLogs else2:")
                    withContext(Dispatchers.Main) {
                        showToast(MisaRelApplication.getAppContext(),"Internal server error! Please try again")
                    }

            }
        }


        /**
         * Pushes every row whose isSynced is false in one request and then pulls. When nothing is
         * unsynced it goes straight to getCallLogs(false), so a pull still happens. When the post
         * fails there is no pull, and the rows stay unsynced in the database for the next attempt.
         */
        suspend fun uploadUnSyncedCallLogs(showLoading: Boolean? = true) {

            val api = apiCalls ?: return
            val unSyncedCallLogList = getDaoSession().callLogsDao.queryBuilder().where(
                CallLogsDao.Properties.IsSynced.eq(false)
            ).orderCustom(CallLogsDao.Properties.CallTime, " DESC").list()
            if (unSyncedCallLogList.isEmpty()) {
                LogMessage.v(TAG, "uploadUnSyncedCallLogs end")
                getCallLogs(false)
                return
            } else {

                val callLogsData = CallLogsPostRequest()
                val items = ArrayList<CallLogDataItem>()
                // Copies each row into a request item, with callerDevice always sent as an empty
                // string.
                for (index in unSyncedCallLogList.indices) {
                    val callLogs = unSyncedCallLogList[index]
                    val callLogDataItem: CallLogDataItem = CallLogDataItem()
                    callLogDataItem.roomId = callLogs.roomId
                    callLogDataItem.fromUser = callLogs.fromUser
                    callLogDataItem.toUser = callLogs.toUser
                    callLogDataItem.userList = callLogs.userList
                    callLogDataItem.inviteUserList = callLogs.inviteUserList
                    callLogDataItem.callType = callLogs.callType
                    callLogDataItem.callMode = callLogs.callMode
                    callLogDataItem.callerDevice = ""
                    callLogDataItem.startTime = callLogs.startTime
                    callLogDataItem.endTime   = callLogs.endTime
                    callLogDataItem.callTime = callLogs.callTime
                    callLogDataItem.callState = callLogs.callState
                    items.add(callLogDataItem)
                    // Flips the flag only on the entity object. The database sees the change only
                    // through updateInTx after a successful post.
                    callLogs.isSynced = true
                }
                callLogsData.callLogs = items

                LogMessage.v(TAG, Utils.getGSONInstance().toJson(callLogsData))

                // await suspends until the server answers; the log line after it records the raw
                // response.
                val syncResponse = apiCalls!!.postCallLogs(callLogsData).await()

                LogMessage.v(TAG, "uploadUnSyncedCallLogs syncResponse: $syncResponse")

                if (syncResponse.isSuccessful) {
                    // updateInTx writes every uploaded row in one transaction. The pull that
                    // follows then uses these rows as its cursor, so it fetches only what is
                    // newer.
                    getDaoSession().callLogsDao.updateInTx(unSyncedCallLogList)
                    getCallLogs(false)

                } else {
                    LogMessage.v(TAG, "uploadUnSyncedCallLogs success.")
                }
            }
        }

        /**
         * Sends a delete request whose roomIds is an empty list. On body status "200" it calls
         * deleteAllCallLogs and then the listener on the main thread; any other status, or an HTTP
         * failure, leaves local rows as they are.
         */
        suspend fun clearCallLog(callLogListener: CallLogListener) {
            if (!MediaMessageHelper.isNetworkConnected(MisaRelApplication.getAppContext())) {
                withContext(Dispatchers.Main) {
                    showToast(MisaRelApplication.getAppContext(),"Please check your network connection and try again later")
                }
                return
            }

            val api = apiCalls ?: return
            val requestBody  = hashMapOf<String, Any>(
                "roomIds" to listOf<String>()
            )
                val response = api.deleteCallLogs(requestBody).await()

                if (response.isSuccessful) {
                    // The status is compared as a string, so a numeric field is matched through
                    // toString().
                    when (response.body()!!.status.toString()) {
                        "200" -> {
                            DataCleaner.callLogManager.deleteAllCallLogs()
                            withContext(Dispatchers.Main){
                                callLogListener.onComplete()
                            }
                        }

                        "401" -> {
                            LogMessage.v(TAG, "clearCallLog error: 401")
                        }

                        else -> {
                            LogMessage.v(TAG, "clearCallLog success.")
                            withContext(Dispatchers.Main){
                                showToast(MisaRelApplication.getAppContext(),"Internal server error! Please try again")
                            }
                        }
                    }
                } else {
                    LogMessage.v(TAG, "clearCallLog success.")
                    withContext(Dispatchers.Main){
                        showToast(MisaRelApplication.getAppContext(),"Internal server error! Please try again")
                    }

                }

        }

        /**
         * Runs when the current call connects and finds its row through
         * CallManager.getMeetingId(). "incoming_call" sets state 0 and any other direction sets 1,
         * so "outgoing_call" gives 1. startTime becomes now in milliseconds. It sends no refresh
         * broadcast and leaves the sync flag untouched, so a row already synced keeps isSynced
         * true.
         */
        fun updateCallLog(callDirection: String, ) {
            val callState = if (callDirection == "incoming_call") {
                0
            } else {
                1
            }
            val callId = CallManager.getMeetingId()
            val startTime = System.currentTimeMillis()

            val oldCallLog = MisaRelApplication.getDaoSession().queryBuilder(CallLogs::class.java).where(
                CallLogsDao.Properties.RoomId.eq(callId)
            ).unique()

            if (oldCallLog != null) {
                oldCallLog.callState = callState
                oldCallLog.startTime = startTime
                getDaoSession().callLogsDao.update(oldCallLog)
            } else {
                // Handle the case where the call log is not found with the specified call ID
                LogMessage.i("d", "No call log found with callId: $callId")
            }
            LogMessage.v(TAG, "updateCallLog updated: $callId")
        }

        /**
         * Stamps the room's endTime with the current milliseconds and then broadcasts a refresh,
         * which is sent even when no row matched the id.
         */
        fun updateCallEndTime(callid: String?) {

            val callId = callid
            val endTime = System.currentTimeMillis()

            val oldCallLog = MisaRelApplication.getDaoSession().queryBuilder(CallLogs::class.java).where(
                CallLogsDao.Properties.RoomId.eq(callId)
            ).unique()

            if (oldCallLog != null) {
                oldCallLog.endTime = endTime
                getDaoSession().callLogsDao.update(oldCallLog)
            } else {
                // Handle the case where the call log is not found with the specified call ID
                LogMessage.i("d", "No call log found with callId: $callId")
            }
            LogMessage.v(TAG, "updateCallLog updated: $callId")

            val localBroadcastManager =
                LocalBroadcastManager.getInstance(MisaRelApplication.getAppContext())
            val filter = Intent("call_logs_refresh")
            localBroadcastManager.sendBroadcast(filter)
        }

        /**
         * Stores the log of a call the user places (state 1), unless the room already has one.
         */
        fun createCallLog(toUser: String?, roomId: String?, callType: String?, callMode: String?) {
            // The stored user JID is the caller, and toUser also fills userList.
            insertCallLogIfNew(roomId, SharedPreferenceManager.instance.userJidFromPreference, toUser, toUser, callMode, callType, 1)
        }

        /**
         * Stores the log of a call that rings here. It stays missed (state 2) until updateCallLog
         * marks it answered.
         */
        fun insertIncomingCallLog(fromUser: String?, callType: String?, callMode: String?, roomId: String?, userList: String?) {
            // The remote caller is fromUser and the stored user JID is toUser; the caller's
            // userList is kept as given.
            insertCallLogIfNew(roomId, fromUser, SharedPreferenceManager.instance.userJidFromPreference, userList, callMode, callType, 2)
        }

        /**
         * Inserts a row only when the room has none, so a second call for the same room leaves the
         * first row unchanged. startTime and endTime start at 0 until updateCallLog and
         * updateCallEndTime stamp them. isSynced false queues the row for uploadUnSyncedCallLogs.
         * The refresh broadcast is sent whether or not a row was inserted.
         */
        private fun insertCallLogIfNew(roomId: String?, fromUser: String?, toUser: String?, userList: String?,
                                       mode: String?, callType: String?, callState: Int) {
            val oldCallLog = getDaoSession().callLogsDao.queryBuilder().where(
                CallLogsDao.Properties.RoomId.eq(roomId)
            ).unique()
            if (oldCallLog == null) {
                val callLog = CallLogs()
                callLog.roomId = roomId
                callLog.fromUser = fromUser
                callLog.toUser = toUser
                callLog.userList = userList
                callLog.callMode = mode
                callLog.callType = callType
                callLog.startTime = 0
                callLog.endTime = 0
                callLog.callState = callState
                // callTime is milliseconds times 1000, so a clock reading of 2,000 ms is stored as
                // 2,000,000. getCallLogs compares these values with server callTime values to pick
                // its cursor.
                callLog.callTime = System.currentTimeMillis() * 1000
                callLog.isSynced = false
                getDaoSession().callLogsDao.insert(callLog)
                LogMessage.v(TAG, "callLog insert- $roomId")
            }
            LocalBroadcastManager.getInstance(MisaRelApplication.getAppContext()).sendBroadcast(Intent("call_logs_refresh"))
        }

        /**
         * An existing row for the room becomes missed (state 2) with a fresh callTime, keeping its
         * other fields and sync flag. Without one, a new unsynced missed row is written with the
         * stored user JID as toUser. Both paths end with a refresh broadcast.
         */
        fun insertMissedCallLog(fromUser: String?, userList: String?, mode: String?, callType: String?, callId: String?) {

            val saveCallLog = getDaoSession().callLogsDao.queryBuilder().where(
                CallLogsDao.Properties.RoomId.eq(callId)
            ).unique()

            if(saveCallLog != null){
                saveCallLog.callState = 2
                saveCallLog.callTime = System.currentTimeMillis() * 1000

                getDaoSession().callLogsDao.update(saveCallLog)
                LogMessage.e(TAG, "missedcallLog found- $saveCallLog")
            } else {
                val toUser = SharedPreferenceManager.instance.userJidFromPreference
                val callTime: Long = System.currentTimeMillis() * 1000
                val callLog = CallLogs()
                callLog.roomId = callId
                callLog.fromUser = fromUser
                callLog.toUser = toUser
                callLog.userList = userList
                callLog.callMode = mode
                callLog.callType = callType
                callLog.startTime = 0
                callLog.endTime   = 0
                callLog.callState = 2
                callLog.callTime = callTime
                callLog.isSynced = false

                // insertOrReplace, unlike the plain insert used elsewhere, overwrites a row that
                // shares this entity's key.
                getDaoSession().callLogsDao.insertOrReplace(callLog)
                LogMessage.e(TAG, "missedcallLog insert- $callLog")
            }
            val localBroadcastManager =
                LocalBroadcastManager.getInstance(MisaRelApplication.getAppContext())
            val filter = Intent("call_logs_refresh")
            localBroadcastManager.sendBroadcast(filter)

        }

        /**
         * Asks the server to delete the given room ids, sent as a JSON array with status "delete".
         * Only on body status "200" does it remove the matching local rows and then run the
         * listener on the main thread.
         */
        suspend fun deleteCallLog(callLogIds: List<String>,
            callLogListener: CallLogListener
        ) {
            if (!MediaMessageHelper.isNetworkConnected(MisaRelApplication.getAppContext())) {
                withContext(Dispatchers.Main) {
                    showToast(MisaRelApplication.getAppContext(),"Please check your network connection and try again later")
                }
                return
            }

            val api = apiCalls ?: return
            val requestBody  = hashMapOf<String, Any>(
                "roomIds" to ApiUtils.buildJsonArray(callLogIds) ,
                "status" to "delete"
            )
                val response = api.deleteCallLogs(requestBody).await()

                if (response.isSuccessful) {
                    when (response.body()!!.status.toString()) {
                        "200" -> {
                            for (callLogIndex in callLogIds) {
                                val oldCallLog = MisaRelApplication.getDaoSession().queryBuilder(CallLogs::class.java).where(
                                    CallLogsDao.Properties.RoomId.eq(callLogIndex)
                                ).unique()
                                // Deleting a missed call (state 2) lowers the stored
                                // "missed_call_count" by one for each such row, so three missed
                                // rows lower it by three.
                                if(oldCallLog.callState == 2){
                                    val misseddcallcount = SharedPreferenceManager.instance.getIntFromPreference("missed_call_count")
                                    SharedPreferenceManager.instance.storeIntInPreference("missed_call_count", misseddcallcount -1)
                                }
                                val deleteCallLogQueryBuilder = getDaoSession().callLogsDao.queryBuilder()
                                    .where(CallLogsDao.Properties.RoomId.eq(callLogIndex))
                                val deleteCallLogQb = deleteCallLogQueryBuilder.buildDelete()
                                if (deleteCallLogQb != null) {
                                    deleteCallLogQb.executeDeleteWithoutDetachingEntities()
                                    // The delete runs without detaching cached entities, and
                                    // clear() then empties the session cache so later queries stop
                                    // returning the deleted row.
                                    getDaoSession().clear()
                                }
                            }

                            withContext(Dispatchers.Main){
                                callLogListener.onComplete()
                            }
                        }

                        "401" -> {
                            LogMessage.v(TAG, "clearCallLog error: 401")
                        }

                        else -> {
                            LogMessage.v(TAG, "clearCallLog success.")
                            withContext(Dispatchers.Main){
                                showToast(MisaRelApplication.getAppContext(),"Internal server error! Please try again")
                            }
                        }
                    }
                } else {
                    LogMessage.v(TAG, "clearCallLog success.")
                    withContext(Dispatchers.Main){
                        showToast(MisaRelApplication.getAppContext(),"Internal server error! Please try again")
                    }
                }

        }
    }


}
