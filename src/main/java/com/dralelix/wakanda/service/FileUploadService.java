/*
 * Reports the progress and outcome of post uploads. uploadFile and uploadFileInParts wrap the
 * request body in a ProgressRequestBody whose callback turns bytes sent into a 0–1 fraction on the
 * UploadEmitter, make the create or edit call, then complete the emitter. Progress values that
 * reach showProgressNotification become an intent carrying a percentage text and also a
 * notification with a progress bar. Errors become a separate notification. Both notifications post
 * under id 2 on channel "1005", so each new one replaces the one before.
 */
package com.dralelix.wakanda.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import app.network.api.WakandaApi;
import app.post.ui.ProgressRequestBody;

import com.dralelix.wakanda.R;

import okhttp3.RequestBody;

import r.j.e.f_2;

import reactive.upload.UploadEmitter;

public class FileUploadService extends f_2 {


    /**
     * Passes the caller's context, this service's component name, the fixed id 502 and the work
     * intent to f_2.a.
     */
    public static void startUpload(Context context, Intent work) {
        f_2.a(context, new ComponentName(context, FileUploadService.class), 502, work);
    }

    /**
     * reportProgress and onProgress both forward to showProgressNotification, just as reportError
     * and onError both forward to showErrorNotification.
     */
    public void reportProgress(Double progress) {
        showProgressNotification(progress);
    }

    /**
     * Expects progress as a fraction from 0 to 1. For 0.5 the result extra reads "Uploading in
     * progress... 50" and the bar shows 50 of 100. A null progress throws on unboxing.
     */
    public final void showProgressNotification(Double progress) {
        int progressValue = (int) (progress.doubleValue() * 100.0d);
        String progressvalueString = new StringBuilder("Uploading in progress... ").append(progressValue).toString();

        Intent i = new Intent("wakanda.file.upload.broadcast");
        i.putExtra("result", progressvalueString);
        r.t.a.a.a(this).a(i);

        int p = (int) (progress * (double) 100);
        Intent synced = new Intent();
        // The request code is the current time in milliseconds cast to int, so successive
        // PendingIntents get different codes.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), synced,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationManager mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder mBuilder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setStyle(new Notification.BigTextStyle().bigText(
                        "Discover Post Upload"))
                .setVibrate(new long[]{100, 500})
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true).setContentText("Upload in progress")
                .setPriority(Notification.PRIORITY_LOW)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, true);
        // Channels exist only from API 26 on, and there the builder must name a channel for the
        // notification to show. Creating id "1005" again on later calls does not add a second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int id = 1005;
            String name = "WAKANDA_NOTIFICATION_CHANNEL";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = null;

            mChannel = new NotificationChannel(String.valueOf(id), name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(String.valueOf(id));
            mNotifyManager.createNotificationChannel(mChannel);
        }
        mBuilder.setContentIntent(pendingIntent);
        // The notification is posted twice: first with the indeterminate bar set in the builder,
        // then with the real value p. Both use id 2, so the second replaces the first.
        mNotifyManager.notify(2, mBuilder.build());
        mBuilder.setProgress(100, p, false);
        mNotifyManager.notify(2, mBuilder.build());
        // Only an exact 100 switches to the finished, non-ongoing state. Truncation means a
        // progress of 0.999 gives 99 and stays ongoing.
        if (p == 100) {
            mBuilder.setContentText("Finished")
                    .setProgress(100, 100, false)
                    .setOngoing(false);
            mNotifyManager.notify(2, mBuilder.build());

        }

        if (progress.doubleValue() == 1.0d) {
        }
    }

    /**
     * Builds an intent with the same action and extra key as the progress updates, but carrying a
     * success text. broadcastUploadSuccess builds an identical one.
     */
    public void broadcastUploadComplete() {
        Intent i = new Intent("wakanda.file.upload.broadcast");
        String value = "File uploading successful ";
        i.putExtra("result", value);
        r.t.a.a.a(this).a(i);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void reportError(Throwable error) {
        showErrorNotification(error);
    }

    public void onProgress(Double progress) {
        showProgressNotification(progress);
    }

    public void onError(Throwable error) {
        showErrorNotification(error);
    }

    /**
     * The emitter completes only after createPostRaw(...).a() returns, and an exception from that
     * call skips onComplete. Progress callbacks report num / total, so 250 of 1000 bytes emits
     * 0.25.
     */
    public void uploadFile(WakandaApi wakandaAPI, String s, RequestBody image, final UploadEmitter emitter) {

        ProgressRequestBody requestBody = new ProgressRequestBody(image, (num, total) -> {
            emitter.emitProgress(((double) num * 1.0) / ((double) total));
        });

        wakandaAPI.createPostRaw(s, requestBody).a();
        emitter.onComplete();
    }

    /**
     * Follows the same flow as uploadFile, but the body goes to editPostRaw together with postid.
     */
    public void uploadFileInParts(WakandaApi wakandaAPI, String s, RequestBody image, int postid, final UploadEmitter emitter) {

        ProgressRequestBody requestBody = new ProgressRequestBody(image, (num, total) -> {
            emitter.emitProgress(((double) num * 1.0) / ((double) total));
        });

        wakandaAPI.editPostRaw(s, requestBody, postid).a();

        emitter.onComplete();
    }


    public void broadcastUploadSuccess() {
        Intent i = new Intent("wakanda.file.upload.broadcast");
        String value = "File uploading successful ";
        i.putExtra("result", value);
        r.t.a.a.a(this).a(i);
    }


    /**
     * Builds a non-ongoing error notification on the same channel and id 2 as the progress one, so
     * it replaces any progress bar still showing.
     */
    public final void showErrorNotification(Throwable error) {
        Intent synced = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), synced,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationManager mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder mBuilder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setStyle(new Notification.BigTextStyle().bigText(
                        "Discover Post Upload Error"))
                .setVibrate(new long[]{100, 500})
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true).setContentText("Upload error")
                .setPriority(Notification.PRIORITY_LOW)
                .setOngoing(false)
                .setOnlyAlertOnce(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int id = 1005;
            String name = "WAKANDA_NOTIFICATION_CHANNEL";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = null;

            mChannel = new NotificationChannel(String.valueOf(id), name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(String.valueOf(id));
            mNotifyManager.createNotificationChannel(mChannel);
        }

        mBuilder.setContentIntent(pendingIntent);
        mNotifyManager.notify(2, mBuilder.build());
    }


}
