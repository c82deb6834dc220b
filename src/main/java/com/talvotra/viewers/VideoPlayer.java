package com.talvotra.viewers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Locale;

import app.base.PlayerHandle;
import app.media.listeners.HideProgressRunnable;
import app.media.listeners.PlayPauseClickListener;
import app.media.listeners.VideoCompletionListener;
import app.media.listeners.VideoControlsClickListener;
import app.media.listeners.VideoPreparedListener;
import app.media.listeners.VideoProgressUpdater;
import app.media.listeners.VideoSeekBarListener;

/**
 * Plays a video file (extra "filePath") in a VideoView with a play/pause button, a seek bar and the current time.
 * Tapping the video shows the controls, which hide themselves again (VideoControlsClickListener).
 */
public final class VideoPlayer extends AppCompatActivity {
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public boolean controlsVisible;
    public int currentPosition;
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dralelix.wakanda.R.layout.activity_video_player);
        VideoView videoView = (VideoView) findCachedView(PlayerHandle.videoview);
        videoView.setVideoPath(getIntent().getStringExtra("filePath"));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnClickListener(new VideoControlsClickListener(this, new HideProgressRunnable(this)));
        findCachedView(PlayerHandle.pause).setOnClickListener(new PlayPauseClickListener(this));
        ((SeekBar) findCachedView(PlayerHandle.seekbar)).setOnSeekBarChangeListener(new VideoSeekBarListener(this));
    }

    /** Once prepared: the seek bar spans the duration, playback starts and the time label refreshes every second. */
    public static void handlePrepared(VideoPlayer player) {
        VideoView videoView = (VideoView) player.findCachedView(PlayerHandle.videoview);
        ((SeekBar) player.findCachedView(PlayerHandle.seekbar)).setMax(videoView.getDuration());
        videoView.start();
        ((ImageView) player.findCachedView(PlayerHandle.pause)).setImageResource(app.base.DrawableRes.ic_pause_circle_filled_black_24dp);
        player.mHandler.post(new VideoProgressUpdater(player, player.mHandler));
    }

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /** mm:ss, or h:mm:ss from an hour on. */
    public String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
