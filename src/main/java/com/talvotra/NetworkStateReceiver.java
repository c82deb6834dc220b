/*
 * Reacts to connectivity changes: when a network is up, both the profile and login flags are set,
 * ChatService is not connected and authenticated, and the app is in the foreground, it starts
 * ChatService with the reconnect action. Every call then sends the connectivity status as a local
 * broadcast.
 */
package com.talvotra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvotra.service.ChatService;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;

/**
 * <p>
 * Broadcast receiver class to handle connectivity changes.
 * </p>
 *
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public static final String TAG = NetworkStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetInfo = connectivityManager
                .getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which counts as disconnected.
        final boolean isConnected = activeNetInfo != null && activeNetInfo.isConnected();
        if (isConnected) {
            if (SharedPreferenceManager.instance.getBooleanFromPreference("is_profile_logged"))
                if (SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in"))
                    if (!ChatService.isConnectedAndAuthenticated()) {
                        // AppLifecycleListener sets this flag at ON_START and clears it at
                        // ON_STOP.
                        if (AppLifecycleListener.isAppInForeground) {
                            final Intent service = new Intent(context, ChatService.class);
                            service.setAction("com.contus.reconnect");
                            context.startService(service);
                        }
                    }
        }
        LogMessage.d(TAG, "isInternetConnected: " + isConnected);
        // Sent for both states, so in-app listeners see going offline as well as coming back; the
        // local broadcast stays inside the app process.
        Intent updatedIntent = new Intent("action.connectivity.changed");
        updatedIntent.putExtra("connectivity.status", isConnected);
        LocalBroadcastManager.getInstance(context).sendBroadcast(updatedIntent);
    }
}
