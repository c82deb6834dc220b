/*
 * Reports whether something is near the proximity sensor. startIfNeeded registers for readings,
 * each reading sets the near flag and runs the callback, and stop unregisters. Every method first
 * checks that it runs on the thread the checker is bound to, which is the thread that constructed
 * this object.
 */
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
    public final ThreadUtils.ThreadChecker threadChecker;

    public boolean isNear = false;

    public ProximitySensorListener(Context context, Runnable callback) {
        threadChecker = new ThreadUtils.ThreadChecker();
        proximitySensor = null;
        WebRtcInitializer.ensureInitialized();
        this.callback = callback;
        // The string "sensor" is the value of Context.SENSOR_SERVICE.
        sensorManager = ((SensorManager)context.getSystemService("sensor"));
    }

    /**
     * Looks up the proximity sensor on first use and registers this listener for its readings;
     * a device without one gets no readings.
     */
    public final void startIfNeeded() {
        threadChecker.checkIsOnValidThread();
        if (proximitySensor == null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        if (proximitySensor != null) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Removes only the listener registration for the cached sensor. The sensor reference is kept,
     * so a later startIfNeeded registers again without a new lookup.
     */
    public final void stop() {
        threadChecker.checkIsOnValidThread();
        if (proximitySensor != null) {
            sensorManager.unregisterListener(this, proximitySensor);
        }
    }

    public final boolean isNear() {
        threadChecker.checkIsOnValidThread();
        return isNear;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        threadChecker.checkIsOnValidThread();
        // Type 8 is Sensor.TYPE_PROXIMITY.
        SensorPreconditions.check(sensor.getType() == 8);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        threadChecker.checkIsOnValidThread();
        SensorPreconditions.check(event.sensor.getType() == 8);
        // Readings below the maximum range count as near.
        if(event.values[0] < proximitySensor.getMaximumRange())
            isNear = true;
        else
            isNear = false;

        // The callback runs on every reading, even when the near state has not changed. For
        // example, with a maximum range of 5, readings of 0 and then 5 give near and then far.
        if(callback != null){
            callback.run();
        }
        WebRtcInitializer.ensureInitialized();
        float value = event.values[0];
    }
}
