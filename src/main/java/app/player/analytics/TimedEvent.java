/*
 * An Event with timing on the elapsed realtime clock. The start is captured at construction.
 * recordTiming stores a duration and, for "ss" and "se" only, writes it into params.
 */
package app.player.analytics;

import android.os.Build;
import android.os.SystemClock;

public final class TimedEvent
    extends Event
{
    public long stopTime;
    public long durationMs;
    /**
     * Added to by PlayerEventListener and subtracted by AnalyticsTracker.endEvent.
     */
    public long pausedDuration;
    public long startTime;

    public TimedEvent( String name ) {
        super( name );
        // elapsedRealtime counts from boot, including sleep, so changing the wall clock does not
        // skew durations.
        startTime = SystemClock.elapsedRealtime();
    }

    public final void recordTiming( long ms ) {

        durationMs = ms;
        String value;

        // "ss" stores the duration as "sff". "se" stores it as "sst" along with the OS release as
        // "sov". Other names only update durationMs.
        switch( this.name )
        {
            case "ss":
                value = Long.toString( durationMs );
                params.put( "sff", value );
                break;

            case "se":
                value = Long.toString( durationMs );
                params.put( "sst", value );
                value = Build.VERSION.RELEASE;
                params.put( "sov", value );
                break;
        }
    }
}
