package com.dralelix.wakanda.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.misarel.MyFirebaseMessagingService;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

import app.model.misc.ThreadMarker;
import app.network.api.ApiService;
import app.contacts.sync.MessagingCallback;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;

/**
 * On top of the base service's handling, this posts a local notification for each message carrying
 * a notification body.
 */
public class MyMessagingService extends MyFirebaseMessagingService {

    public static String TAG = MyMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Data-only messages are left to super and produce no notification here.
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
            String notificationBody = remoteMessage.getNotification().getBody().toString();

            final Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);

            // The current time, cast to int, gives each pending intent its own request code, so
            // earlier ones are not overwritten.
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Notification.Builder notifyBuilder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.notification)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setStyle(new Notification.BigTextStyle().bigText(notificationBody))
                    .setVibrate(new long[]{100, 500})
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentText(notificationBody);

            // Channels are required from Android O. Re-creating channel "1001" on every message is
            // harmless, but the system keeps its light and vibration settings from the first
            // creation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "1001";
                String channelName = "NOTIFICATION_CHANNEL_NAME";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        channelName, importance);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notifyBuilder.setChannelId(channelId);

                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The fixed id 0 makes each new notification replace the previous one.
            notificationManager.notify(0, notifyBuilder.build());

            UserRepository userRepository = new UserRepository(this);
            LocationInfo user = userRepository.getUser();
            if (user != null) {
                if (user.accountType == 1) {
                    user.unreadNotifications = true;
                    userRepository.updateUser(user);
                }
            }
            final ThreadMarker threadMarker = new ThreadMarker();
            // Posted on every notification message so that EventBus subscribers can react.
            EventBus.getDefault().post(threadMarker);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        UserRepository userRepository = new UserRepository(this);
        // The device token is sent only when an access token is stored, meaning a user is logged
        // in.
        if (userRepository.getAccessToken() != null) {
            String headerParam = "Bearer " + userRepository.getAccessToken();
            JsonObject requestParams = new JsonObject();
            requestParams.addProperty("device_token", token);
            NetworkUtils.getClient("https://api.messenger.example/api/")
                    .create(ApiService.class).
                    updateDeviceToken(headerParam, requestParams)
                    .enqueue(new MessagingCallback(this));
        }
    }
}
