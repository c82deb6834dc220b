/*
 * Callback receiving a changed Timeline together with its manifest object.
 */
package app.playback.listeners;

import com.google.android.exoplayer2.Timeline;

public interface TimelineListener {

    void onTimelineChanged(Timeline timeline, Object manifest);
}
