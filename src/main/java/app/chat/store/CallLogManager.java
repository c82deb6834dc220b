/*
 * Stores and queries call log rows through the application's greenDAO session and tracks missed
 * calls, which are rows with call state 2. Missed-call counts are kept relative to a baseline
 * stored in shared preferences under "missed_call_count". updateMissedCallCount records the
 * current total asynchronously. getMissedCallCount and sendMissedCallCount subtract that baseline
 * from a fresh total to give the calls missed since then. The baseline is only as current as the
 * last completed update.
 */
package app.chat.store;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.talvotra.dao.CallLogsDao;
import com.talvotra.model.CallLogs;
import com.talvotra.utils.SharedPreferenceManager;

import app.base.MisaRelApplication;

import app.base.PlayerHolder;
import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public class CallLogManager {

    /**
     * Builds one CallLogs row and returns the row id from greenDAO insert; callMode is stored as
     * the call type and chatType as the call mode.
     */
    public long insertCallLog(String rid, String fromUser, String userJid, String userList,
                              String inviteList, String callMode, String chatType,
                              String deviceName, long startTime,
                              long endTime, long duration, int state, boolean _synced) {
        CallLogs logs = new CallLogs();
        logs.setRoomId(rid);
        logs.setFromUser(fromUser);
        logs.setToUser(userJid);
        logs.setUserList(userList);
        logs.setInviteUserList(inviteList);
        logs.setCallType(callMode);
        logs.setCallMode(chatType);
        logs.setCallerDevice(deviceName);
        logs.setStartTime(startTime);
        logs.setEndTime(endTime);
        logs.setCallTime(duration);
        logs.setCallState(state);
        logs.setSynced(_synced);
        return MisaRelApplication.getDaoSession().callLogsDao.insert(logs);
    }

    public void updateMissedCallCount() {
        // call state 2 marks a missed call
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().callLogsDao.queryBuilder();
        WhereCondition missedCondition = CallLogsDao.Properties.CallState.eq(Integer.valueOf(2));
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(missedCondition, moreConditions);
        PlayerHolder daoSession = MisaRelApplication.getDaoSession();
        // runs the query asynchronously and stores the missed call count once it completes
        AsyncSession executor = daoSession.startAsyncSession();
        // The listener runs when the query finishes, so the count and cancellation happen after
        // this method has returned.
        executor.setListener(operation -> {
            int callCounts = ((List) operation.getResult()).size();
            NotificationManager notificationManager =
                    (NotificationManager) MisaRelApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears the notification with id 123 whenever the baseline is reset.
            notificationManager.cancel(123);
            // The baseline becomes the full missed total, so getMissedCallCount reads 0 until
            // another missed call is stored; for example, baseline 5 and then a sixth missed row
            // gives 6 - 5 = 1.
            SharedPreferenceManager.instance.storeIntInPreference("missed_call_count", callCounts);
        });
        // The listener is attached before the query is enqueued so it is in place for the result.
        executor.queryList(queryBuilder.build());
    }

    /**
     * The call log of a call room, or null when none is stored.
     */
    public CallLogs getCallLogWithRoomId(String roomId) {
        // greenDAO unique() throws if more than one row shares the room id.
        return MisaRelApplication.getDaoSession().callLogsDao.queryBuilder()
                .where(CallLogsDao.Properties.RoomId.eq(roomId)).unique();
    }

    public void deleteAllCallLogs() {
        // Only the call log table is cleared; the missed-call baseline in preferences stays as it
        // was.
        MisaRelApplication.getDaoSession().callLogsDao.deleteAll();
    }

    public static int getMissedCallCount() {
        // call state 2 marks a missed call
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().callLogsDao.queryBuilder();
        WhereCondition missedCondition = CallLogsDao.Properties.CallState.eq(Integer.valueOf(2));
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(missedCondition, moreConditions);
        int previousCount = SharedPreferenceManager.instance.getIntFromPreference("missed_call_count");
        // count() runs synchronously on the caller's thread; for example, 7 missed rows minus
        // baseline 4 returns 3.
        return (int) queryBuilder.count() - previousCount;
    }

    /**
     * Expects the finished AsyncOperation of a list query; its result size minus the baseline is
     * sent with result code 1 under the key missed_call_count.
     */
    public static void sendMissedCallCount(ResultReceiver resultReceiver, AsyncOperation operation) {
        int callCounts = ((List) operation.getResult()).size();
        int previousCount = SharedPreferenceManager.instance.getIntFromPreference("missed_call_count");
        int result = callCounts - previousCount;
        Bundle outputBundle = new Bundle();
        outputBundle.putInt("missed_call_count", result);
        resultReceiver.send(1, outputBundle);
    }

}
