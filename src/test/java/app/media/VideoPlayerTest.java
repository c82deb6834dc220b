package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.talvotra.utils.DecodeImageUtils;
import com.talvotra.viewers.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.base.DrawableRes;
import app.base.PlayerHandle;

/** A video message's file plays in VideoPlayer; message pictures come from the file, the thumbnail or the placeholder. */
@RunWith(com.dralelix.wakanda.testing.AppTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerTest {

    @Test
    public void playsPausesAndHidesItsControlsAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class)
                .putExtra("filePath", "/sdcard/chat/video/clip.mp4");
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        VideoView videoView = (VideoView) player.findCachedView(PlayerHandle.videoview);
        assertEquals("/sdcard/chat/video/clip.mp4", shadowOf(videoView).getVideoPath());

        // Prepared: playback starts, the button offers pause, the seek bar spans the video.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertTrue(videoView.isPlaying());
        ImageView pause = (ImageView) player.findCachedView(PlayerHandle.pause);
        assertEquals(DrawableRes.ic_pause_circle_filled_black_24dp, shadowOf(pause.getDrawable()).getCreatedFromResId());
        pause.performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(DrawableRes.ic_play_circle_filled_black_24dp, shadowOf(pause.getDrawable()).getCreatedFromResId());

        // A tap on the video shows the controls; they hide themselves 5 s later.
        View controls = player.findCachedView(PlayerHandle.showProgress);
        videoView.performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, controls.getVisibility());
        assertFalse(player.controlsVisible);

        // Seeking takes the seek bar's position in milliseconds.
        SeekBar seekBar = (SeekBar) player.findCachedView(PlayerHandle.seekbar);
        seekBar.setMax(600_000);
        seekBar.setProgress(42_000);
        new app.media.listeners.VideoSeekBarListener(player).onStopTrackingTouch(seekBar);
        assertEquals(42_000, player.currentPosition);

        assertEquals("01:05", player.formatTime(65_000));
        assertEquals("1:02:05", player.formatTime(3_725_000));

        // The end of the video closes the player.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void messagePictureFallsBackFromFileToThumbnailToPlaceholder() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        DecodeImageUtils utils = new DecodeImageUtils();

        utils.loadImageInView(view, "/no/such/file.jpg", "", "image", view.getContext(), DrawableRes.ic_play_circle_filled_black_24dp);
        assertEquals(DrawableRes.ic_play_circle_filled_black_24dp, shadowOf(view.getDrawable()).getCreatedFromResId());

        Bitmap thumb = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, png);
        String base64 = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        utils.loadImageInView(view, "/no/such/file.mp4", base64, "video", view.getContext(), DrawableRes.ic_play_circle_filled_black_24dp);
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
