/*
 * Toggles video playback on a click. If the player's video view is playing, it pauses the video
 * and shows the play icon. Otherwise it starts the video and shows the pause icon. All views come
 * from the player's findCachedView lookup, and the icon is set in the same branch as the playback
 * change, so it shows the state the view was just put in.
 */
package app.media.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.talvotra.viewers.VideoPlayer;

import app.base.DrawableRes;
import app.base.PlayerHandle;

public final class PlayPauseClickListener implements View.OnClickListener {

    public final VideoPlayer player;

    public PlayPauseClickListener(final VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(final View it) {
        if (((VideoView) player.findCachedView(app.base.PlayerHandle.videoview)).isPlaying()) {
            ((VideoView) player.findCachedView(PlayerHandle.videoview)).pause();
            ((ImageView) player.findCachedView(PlayerHandle.pause)).setImageResource(DrawableRes.ic_play_circle_filled_black_24dp);
        } else {
            ((VideoView) player.findCachedView(PlayerHandle.videoview)).start();
            ((ImageView) player.findCachedView(PlayerHandle.pause)).setImageResource(DrawableRes.ic_pause_circle_filled_black_24dp);
        }
    }
}
