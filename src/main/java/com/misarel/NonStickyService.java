package com.misarel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service kept started while the data usage settings are open (DataUsageFragment starts it in
 * onCreate and stops it in onPause/onDestroy). It is not restarted after the process is killed.
 */
public class NonStickyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
