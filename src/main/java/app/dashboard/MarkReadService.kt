/*
 * Runs a foreground service that, for each chat jid sent in a start intent, updates that chat's
 * pending messages to status "S", stores a seen receipt for each one, and asks the chat service to
 * send the receipt while the network is connected. Each start shows its own progress notification
 * and launches one coroutine per jid in a shared scope. A newer request for the same jid cancels
 * the older job. A shared counter of unfinished jobs decides when the service stops itself, and
 * destroying the service cancels every job through the scope.
 */
package app.dashboard

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.R
import app.base.MediaMessageHelper
import app.chat.store.CallLogManager
import app.chat.store.DataCleaner
import app.chat.store.OfflineReceiptManager
import com.misarel.dashboard.DashboardActivity
import com.talvotra.service.ChatService
import com.talvotra.utils.ChatOperationRequestHandler
import com.talvotra.utils.LogMessage
import com.talvotra.utils.NotificationUtils
import com.talvotra.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.util2.senderJid
import me.leolin.shortcutbadger.ShortcutBadger
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

/**
 * MarkReadService, Mark as read the messages.
 */
class MarkReadService : Service() {

    /**
     * Parent job of serviceScope, so cancelling the scope cancels every job it launched.
     */
    val job = Job()
    private val serviceScope = CoroutineScope(Dispatchers.Default + job)
    lateinit var mNotificationManager: NotificationManager
    lateinit var builder: NotificationCompat.Builder
    /**
     * Counts launched jobs that have not reached their end. It is raised before each launch and
     * lowered at each job's end, and reaching zero stops the service.
     */
    private var taskCount = AtomicInteger(0)
    /**
     * Maps each jid to its latest job. It is read and written on the main thread and on Default
     * dispatcher threads, so every access synchronizes on the map itself.
     */
    private val ongoingTasks = HashMap<String, kotlinx.coroutines.Job>()

    lateinit var offlineReceiptDatabaseManager: OfflineReceiptManager

    override fun onCreate() {

        super.onCreate()

        offlineReceiptDatabaseManager = DataCleaner.offlineReceiptManager
        mNotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The "Mark read" channel must exist on Android O and later before the builder below can
        // post to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("Mark read", "Chat operations", NotificationManager.IMPORTANCE_LOW)
            mNotificationManager.createNotificationChannel(channel)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        LogMessage.i(TAG, "MarkUnread - Service destroyed")
        // Running loops then see isActive as false and skip their remaining messages.
        serviceScope.cancel(CancellationException("service destroyed"))
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Throws if the intent carries no "jid" extra.
        val jid = intent.getStringExtra("jid")!!
        LogMessage.i(TAG, "MarkUnread - onStartCommand ->  mark read for jid :$jid")

        // Each start gets its own id, so parallel requests for different jids show separate
        // progress notifications.
        val notificationId = Random.nextInt(100, Integer.MAX_VALUE)
        LogMessage.d(TAG, "MarkUnread - showNotification: $notificationId jid : $jid")

        val notificationIntent = Intent(this, DashboardActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
                this,
                0, notificationIntent, 0
        )

        builder = NotificationCompat.Builder(this, "Mark read")
                .setContentTitle("Mark as read for ${getProfileName(jid)}")
                .setContentText("In progress")
                .setSmallIcon(R.drawable.notification)
                .setProgress(100, 0, false)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)

        startForeground(notificationId, builder.build())

        synchronized(ongoingTasks) {
        // The older job stops marking at its next isActive check. The new job queries the pending
        // messages again, so any messages the old job skipped are picked up.
        if (ongoingTasks.containsKey(jid)) {
            LogMessage.i(TAG, "MarkUnread - onStartCommand ->  cancelling mark read for jid :$jid")
            ongoingTasks[jid]!!.cancel(
                    CancellationException("task updated").apply { initCause(null) }
            )
        }

        // With CoroutineStart.ATOMIC, the body starts even if the job is cancelled before it runs.
        // The decrement at the body's end therefore still happens, and the counter stays balanced.
        taskCount.getAndIncrement()
        ongoingTasks[jid] = serviceScope.launch(start = CoroutineStart.ATOMIC) {
            LogMessage.i(TAG, "MarkUnread - updateMessageSeenStatus jid: $jid is working in thread ${Thread.currentThread().name}")
            val messages = DataCleaner.messageStore.getPendingChatMessages(jid)
            val totalCount = messages.size
            if (messages.isNotEmpty()) {
                var count = 0
                for (message in messages) {
                    // After cancellation, the loop still walks the rest of the list but only logs
                    // each remaining message.
                    if (isActive) {
                        count = count.inc()
                        offlineReceiptDatabaseManager.saveSeenReceiptForMessage(message)
                        DataCleaner.messageStore.updateMessageStatus(message.mid, "S")

                        if (MediaMessageHelper.isNetworkConnected(application)) {
                            val sendReceiptIntent = Intent(application, ChatService::class.java)
                            sendReceiptIntent.putExtra("messageId", message.mid)
                            sendReceiptIntent.putExtra("roster_jid", message.senderJid)
                            sendReceiptIntent.action = "com.contus.sendseen"
                            ChatOperationRequestHandler.sendChatServiceRequest(application, sendReceiptIntent)
                        }

                        // totalCount is nonzero here because the list is not empty. For example, 3
                        // done of 8 gives 300 / 8 = 37 percent.
                        val percent = count * 100 / totalCount
                        LogMessage.v(TAG, "MarkUnread - updateNotification: $notificationId jid: $jid ")
                        // A failure to post progress is only logged, and marking continues.
                        try {
                            builder.setContentTitle("Mark as read for ${getProfileName(jid)}")
                            builder.setOngoing(true)
                            builder.setContentInfo("$percent%")
                            builder.setProgress(100, percent, false)
                            mNotificationManager.notify(notificationId, builder.build())
                        } catch (e: Exception) {
                            LogMessage.e(TAG, "MarkUnread - Error...Notification:" + e.message)
                        }
                        LogMessage.v(TAG, "MarkUnread - updateMessageSeenStatus - messages remaining : ${(totalCount - count)} percent: $percent in thread ${Thread.currentThread().name}")
                    } else {
                        LogMessage.v(TAG, "MarkUnread - updateMessageSeenStatus cancelled in thread ${Thread.currentThread().name}")
                    }
                }
                // The badge is the unseen message count plus the missed call count. It is
                // recomputed after the loop, even when the job was cancelled partway.
                val unReadMessageCount = DataCleaner.messageStore.getUnseenMessages().size + CallLogManager.getMissedCallCount()
                ShortcutBadger.applyCount(application, unReadMessageCount)
                LogMessage.d(TAG, "MarkUnread - updateBadgeCount() : $unReadMessageCount")
                // With nothing unread, notification 123 is cancelled. Otherwise the unread
                // notification is rebuilt.
                if (unReadMessageCount == 0) {
                    mNotificationManager.cancel(123)
                } else {
                    NotificationUtils.createNotification(application, "", "", "")
                }
                LogMessage.i(TAG, "MarkUnread - updateMessageSeenStatus jid: $jid is completed: $isActive in ${Thread.currentThread().name}")
            } else {
                LogMessage.i(TAG, "MarkUnread - updateMessageSeenStatus - unseen messages not found for jid: $jid is working in thread ${Thread.currentThread().name}")
            }

            synchronized(ongoingTasks) {
                // The entry is removed only if it is still this job, so a newer job that replaced
                // it for the same jid stays registered.
                if (ongoingTasks[jid] === coroutineContext[Job]) ongoingTasks.remove(jid)
            }
            mNotificationManager.cancel(notificationId)
            LogMessage.i(TAG, "MarkUnread - Cancel Notification: $notificationId jid: $jid")
            taskCount.getAndDecrement()
            // The service stops only when the last unfinished job ends.
            if (taskCount.get() == 0) {
                stopSelf()
            }
        }
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY
    }

    private fun getProfileName(jid: String): String {
        val rosterDetails = DataCleaner.rosterRepository.getRosterByJid(jid)
        // Uses the roster vCard nickname when present, and otherwise the id taken from the jid.
        return rosterDetails?.getVcard()?.nickName ?: Utils.getIdFromJid(jid)
    }

    companion object {
        private const val TAG = "MarkReadService"
    }

}
