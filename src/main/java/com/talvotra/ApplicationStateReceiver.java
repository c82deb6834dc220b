/*
 * Debounces the broadcasts it receives: each one cancels the pending check and schedules a new one
 * a second later, so a burst yields a single check. The check runs only with a network connection,
 * finds this package among the running processes, and reads its hidden processState field by
 * reflection. If the app counts as foreground and the user is logged in, it asks ChatService to
 * reconnect.
 */
package com.talvotra;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.base.MediaMessageHelper;

import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;

import java.lang.reflect.Field;
import java.util.List;

@SuppressWarnings("unused")
public class ApplicationStateReceiver extends BroadcastReceiver {

    /**
     * Built with the constructing thread's Looper, so the delayed check runs on that thread.
     */
    public Handler handler = new Handler();
    public Runnable pendingRunnable;

    @Override
    public void onReceive(final Context context, Intent intent) {

        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        pendingRunnable = () -> {
            boolean isAppInForeground;
            if (MediaMessageHelper.isNetworkConnected(context)) {
                isAppInForeground = false;

                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
                // A null process list ends the loop at once, so no reconnect is sent.
                for (int i = 0; appProcessInfoList != null && i < appProcessInfoList.size(); i++) {
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = appProcessInfoList.get(i);
                    int processState;
                    if (runningAppProcessInfo.processName.equals(context.getPackageName())) {
                        isAppInForeground = true;
                        try {
                            Field field = runningAppProcessInfo.getClass().getDeclaredField("processState");
                            field.setAccessible(true);
                            if (field.isAccessible()) {
                                processState = field.getInt(runningAppProcessInfo);
                            } else {
                                processState = 10;
                            }
                            // A processState of 10, a field that cannot be made accessible, or any
                            // reflection failure counts the process as not in the foreground.
                            if (processState == 10) {
                                isAppInForeground = false;
                            }
                        } catch (IllegalAccessException | IllegalArgumentException | NoSuchFieldException e) {
                            LogMessage.e(e);
                            isAppInForeground = false;
                        }
                        // Logged-out users get no reconnect even when the app is in front.
                        if (isAppInForeground && SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in")) {
                            Intent service = new Intent(context, ChatService.class);
                            service.setAction("com.contus.reconnect");
                            ChatOperationRequestHandler.sendChatServiceRequest(context, service);
                        }
                    }
                }
            }
        };

        handler.postDelayed(pendingRunnable, 1000);
    }
}
