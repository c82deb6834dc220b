/*
 * Plays one audio file at a time through a MediaPlayer that is created when needed, and shows its
 * state on a play/pause icon, a seek bar counted in whole seconds and a time label. Callers bind a
 * file with setSource and attach seekBar and timeView, then call play. The first call creates the
 * player and runs the start-up callback directly; later calls pause or resume through
 * togglePlayback. A runnable that reposts itself every second on the shared handler advances
 * progressSeconds and redraws the bar and label, and the seek listener moves the player and that
 * counter together. resetPlayer and onPlaybackFinished release the player and restore the idle
 * icon and full-duration label.
 */
package app.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvotra.utils.ChatTimeUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;

import app.chat.DrawableIds;

import java.io.File;

/**
 * The class is responsible for audio playing process.
 */
public class AudioPlayer {

    /**
     * Used to create the player, to read the clip duration and to find the activity whose screen
     * is kept awake.
     */
    public final Context context;
    /**
     * Null while idle; play creates it, and resetPlayer, the last branch of togglePlayback and
     * onPlaybackFinished release it and set it back to null.
     */
    public MediaPlayer mediaPlayer;
    public Handler handler;
    /**
     * playingPath is set when playback starts and compared with filePath, ignoring case, to choose
     * between pause and resume; it is "" when nothing has started.
     */
    public String filePath, playingPath = "";
    public boolean isSent, isSentAudio;
    public SeekBar seekBar;
    public TextView timeView;
    /**
     * playingIcon is the icon of the clip started last; it is reset to the play image before it
     * takes over the new statusIcon.
     */
    public ImageView playingIcon, statusIcon;
    /**
     * pausedPosition is in milliseconds and progressSeconds in seconds; pendingProgress holds the
     * bar value during a drag; playingId -1 means no row, and resume acts only when the row id
     * matches it.
     */
    public int pausedPosition = 0, progressSeconds = 0, pendingProgress = 0, playingId = -1;

    /**
     * Audio player constructor method.
     *
     * @param context is the activity context.
     */
    public AudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * Returns the application activity.
     *
     * @param context is the activity context.
     * @return the activity.
     */
    public static Activity getActivity(Context context) {
        // Walks through nested ContextWrapper layers with getBaseContext until it reaches an
        // Activity; returns null for a null context or a context that is not a wrapper.
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    /**
     * Keeps the window awake while audio plays; does nothing when the context does not lead to an
     * activity.
     */
    private void setKeepScreenOn(boolean on) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Resets the player and the audio widget.
     */

    public void resetPlayer() {
        // Any exception is logged and ends the reset at the step that threw.
        try {
            if (isSent) {
                statusIcon.setImageResource(DrawableIds.ic_play_audio_sent);
            } else {
                statusIcon.setImageResource(DrawableIds.ic_play_audio_received);
            }
            // The label goes back to the full clip duration, or "" when the helper returns null.
            timeView.setText(Utils.returnEmptyStringIfNull(new MediaDurationHelper().getFormattedDuration(context, filePath)));
            pausedPosition = 0;
            progressSeconds = 0;
            pendingProgress = 0;
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (mediaPlayer != null) {
                // The field is set to null so the next play call builds a new player.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            setKeepScreenOn(false);
            // The handler exists only after play has created a player, so this check covers a
            // reset before any playback.
            if (handler != null && progressRunnable.get() != null) {
                handler.removeCallbacks(progressRunnable.get());
            }
        } catch (Exception e) {
            LogMessage.e("Contus Fly", e);
        }
    }

    /**
     * Only stores the path, icon and flag; the player is untouched until play next runs.
     */
    public void setSource(String path, ImageView playImageView, boolean sent) {
        this.filePath = path;
        this.statusIcon = playImageView;
        this.isSent = sent;
    }

    /**
     * Play an audio file on the app.
     *
     * @param isSent set its sent or received
     */
    public void play(final boolean isSent) {
        try {
            // An empty path does nothing; a null path throws, and the outer catch logs it.
            if (!filePath.isEmpty()) {
                isSentAudio = isSent;
                // With a player already present, this pauses or resumes the same clip. For a
                // different path, the last branch of togglePlayback sets mediaPlayer to null, so
                // the block below then creates a player for the new path.
                if (new File(filePath).exists() && mediaPlayer != null)
                { togglePlayback(isSent);
                }
                boolean created = false;
                if (mediaPlayer == null) {
                    created = true;
                    // MediaPlayer.create returns an already prepared player, or null if creation
                    // fails; the handler is bound to the calling thread's looper.
                    mediaPlayer = MediaPlayer.create(context, Uri.parse(filePath));
                    handler = new Handler();
                }
                try {
                    // seekBar must be set. The maximum is in whole seconds: 95,400 ms becomes 95.
                    MediaPlayer.OnPreparedListener preparedListener = mp -> {
                        playingPath = filePath;
                        if (playingIcon != null) {
                            playingIcon.setImageResource(DrawableIds.ic_play_audio_sent);
                        }
                        // Starts the once-a-second ticker before playback begins.
                        handler.post(progressRunnable.get());
                        if (isSent) {
                            statusIcon.setImageResource(DrawableIds.ic_pause_audio_sent);
                        } else {
                            statusIcon.setImageResource(DrawableIds.ic_pause_audio_received);
                        }
                        setKeepScreenOn(true);
                        mp.start();
                        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
                        seekBar.setMax((int) (mediaPlayer.getDuration() / 1000L));
                        // The icon just started becomes playingIcon, so the next start can reset
                        // it to the play image.
                        playingIcon = statusIcon;
                        progressSeconds = 0;
                        seekBar.setOnSeekBarChangeListener(seekListener);

                    };

                    // At the natural end of the clip, the player is released and the widgets go
                    // back to the idle state.
                    mediaPlayer.setOnCompletionListener(mp -> {
                        mp.release();
                        onPlaybackFinished();
                    });
                    // The listener is never registered with the player; it is called by hand, and
                    // only for a player made in this call.
                    if (created) {
                        preparedListener.onPrepared(mediaPlayer);
                    }
                } catch (Exception e) {
                    LogMessage.e(e);
                }
            }
        } catch (Exception e) {
            LogMessage.e("Contus Fly", e);
        }
    }

    public void resume(ImageView playImageView, SeekBar seekBar, TextView timeView, int positionId, boolean isSent) {
        try {
            // Rebinds a row's new widgets to the clip that is still playing; it does nothing
            // unless the player is playing and positionId equals playingId.
            if (mediaPlayer != null && mediaPlayer.isPlaying() && positionId == playingId) {
                this.statusIcon = playImageView;
                this.seekBar = seekBar;
                this.timeView = timeView;
                if (isSent) {
                    playImageView.setImageResource(DrawableIds.ic_pause_audio_sent);
                } else {
                    playImageView.setImageResource(DrawableIds.ic_pause_audio_received);
                }
                seekBar.setMax((int) (mediaPlayer.getDuration() / 1000L));
                seekBar.setOnSeekBarChangeListener(seekListener);
                if (handler != null && progressRunnable.get() != null) {
                    // The pending tick is removed before a new one is posted, so only one chain of
                    // updates runs and it draws into the new views.
                    handler.removeCallbacks(progressRunnable.get());
                    handler.post(progressRunnable.get());
                }
            }
        } catch (Exception e) {
            LogMessage.e("Contus Fly", e);
        }
    }

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    public final void togglePlayback(final boolean isSent) {
        // Needs a non-null mediaPlayer, which play checks before calling. It has three cases:
        // pause the same clip, resume the same clip, or drop the player when filePath differs from
        // playingPath.
        if (mediaPlayer.isPlaying() && playingPath.equalsIgnoreCase(filePath)) {
            pausedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            if (isSent) {
                statusIcon.setImageResource(DrawableIds.ic_play_audio_sent);
            } else {
                statusIcon.setImageResource(DrawableIds.ic_play_audio_received);
            }
            handler.removeCallbacks(progressRunnable.get());
            setKeepScreenOn(false);
        } else if (!mediaPlayer.isPlaying() && playingPath.equalsIgnoreCase(filePath)) {
            handler.post(progressRunnable.get());
            mediaPlayer.start();
            setKeepScreenOn(true);
            // Seeks to the saved position and then one second past the reported position; paused
            // at 12,300 ms, this asks for about 13,300.
            mediaPlayer.seekTo(pausedPosition);
            mediaPlayer.seekTo((int) (mediaPlayer.getCurrentPosition() + 1000L));
            if (isSent) {
                statusIcon.setImageResource(DrawableIds.ic_pause_audio_sent);
            } else {
                statusIcon.setImageResource(DrawableIds.ic_pause_audio_received);
            }
        } else {
            // The player is dropped and the ticker stopped; play then creates a new player for the
            // new path.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            progressSeconds = 0;
            handler.removeCallbacks(progressRunnable.get());
        }
    }

    /**
     * reset the audio widget view.
     */
    public void onPlaybackFinished() {
        // There is no catch here, so statusIcon, seekBar, handler and timeView must already be
        // set. Clearing playingPath makes the next togglePlayback treat the clip as new.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        playingPath = "";
        playingIcon = null;
        if (isSent) {
            statusIcon.setImageResource(DrawableIds.ic_play_audio_sent);
        } else {
            statusIcon.setImageResource(DrawableIds.ic_play_audio_received);
        }
        seekBar.setProgress(0);
        handler.removeCallbacks(progressRunnable.get());
        setKeepScreenOn(false);
        progressSeconds = 0;
        timeView.setText(Utils.returnEmptyStringIfNull(new MediaDurationHelper().getFormattedDuration(context, filePath)));
        playingId = -1;
    }

    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Records every change, whether from the user or the ticker, and applies it only when
            // the drag ends.
            pendingProgress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing at 40 seeks to 40,000 ms, shows the time for 40 seconds, and leaves
            // progressSeconds at 41 for the next tick. The bar moves even when there is no player.
            progressSeconds = pendingProgress;
            if (mediaPlayer != null) {
                ChatTimeUtils chatUserTimeUtils = new ChatTimeUtils();
                mediaPlayer.seekTo((int) (progressSeconds * 1000L));
                timeView.setText(chatUserTimeUtils.getFormattedTime(progressSeconds));
            }
            seekBar.setProgress(progressSeconds);
            progressSeconds++;
        }

    };

    /**
     * Each thread gets its own Runnable instance, and removeCallbacks matches by instance, so
     * posting and removing must happen on the same thread.
     */
    public final ThreadLocal<Runnable> progressRunnable = new ThreadLocal<Runnable>() {
        @Override
        public Runnable initialValue() {
            return () -> {
                // Each tick draws the current counter first and then advances it.
                seekBar.setProgress(progressSeconds);
                ChatTimeUtils chatUserTimeUtils = new ChatTimeUtils();
                timeView.setText(chatUserTimeUtils.getFormattedTime(progressSeconds));
                MediaDurationHelper mediaDurationHelper = new MediaDurationHelper();
                String formattedDuration = mediaDurationHelper.getFormattedDuration(context, filePath);

                String[] array = formattedDuration.split(":");
                // A duration of "03:25" gives 3 * 60 + 25 = 205 seconds; the counter stops at 205,
                // but the runnable keeps reposting itself.
                int formattedDurationTime = Integer.parseInt(array[0]) * 60 + Integer.parseInt(array[1]);
                if (progressSeconds < formattedDurationTime)
                    progressSeconds += 1;
                // Reschedules itself every 1,000 ms until resetPlayer, togglePlayback or
                // onPlaybackFinished removes it.
                handler.postDelayed(progressRunnable.get(), 1000);
            };
        }
    };
}
