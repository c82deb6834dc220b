/*
 * Player callbacks for first rendered frame, video size changes, errors and changes to
 * play-when-ready or playback state.
 */
package app.playback.listeners;

public interface PlayerEventListener
{

    void onRenderedFirstFrame();

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onError(Exception ex);

    void onPlayerStateChanged(final boolean playWhenReady, final int playbackState);
}
