package app.call;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.call2.SensorPreconditions;
import app.call2.WebRtcInitializer;

import org.webrtc.ThreadUtils;

public class ProximitySensorListener implements SensorEventListener {

    public final Runnable callback;
    public final SensorManager sensorManager;
    public Sensor proximitySensor;
    /**
     * Every sensor callback must come on the thread that built this listener, or the check throws.
     */
    public final ThreadUtils.ThreadChecker threadChecker;

    public boolean isNear = false;

    public ProximitySensorListener(Context context, Runnable callback) {
        threadChecker = new ThreadUtils.ThreadChecker();
        proximitySensor = null;
        WebRtcInitializer.ensureInitialized();
        this.callback = callback;
        // "sensor" is the value of Context.SENSOR_SERVICE.
        sensorManager = ((SensorManager)context.getSystemService("sensor"));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        threadChecker.checkIsOnValidThread();
        // 8 is Sensor.TYPE_PROXIMITY; events from any other sensor type fail the check.
        SensorPreconditions.check(sensor.getType() == 8);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        threadChecker.checkIsOnValidThread();
        SensorPreconditions.check(event.sensor.getType() == 8);
        // proximitySensor starts null, so it must be assigned before events arrive; readings below
        // the maximum range count as near.
        if(event.values[0] < proximitySensor.getMaximumRange())
            isNear = true;
        else
            isNear = false;

        if(callback != null){
            // The callback runs on every reading, even when isNear did not change.
            callback.run();
        }
        WebRtcInitializer.ensureInitialized();
        float value = event.values[0];
    }
}
