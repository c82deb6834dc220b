package com.dralelix.wakanda.ui.Settings.record_video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dralelix.wakanda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/** P8 (KYC video step): the record screen opens with its camera view; a recording on this host ends without a file. */
@RunWith(com.dralelix.wakanda.testing.AppTestRunner.class)
@Config(application = Application.class)
public class VideoRecordActivityTest {

    @Test
    public void recordTapStartsAndStopsWithoutWritingAVideo() {
        ActivityController<VideoRecordActivity> controller = Robolectric.buildActivity(VideoRecordActivity.class).setup();
        VideoRecordActivity activity = controller.get();
        FrameLayout wrap = activity.findViewById(R.id.wrap_view);
        assertTrue(wrap.getChildAt(0) == activity.cameraView);
        assertNotNull(activity.recorder);

        activity.recordButton.performClick();
        assertTrue(activity.isRecording);
        assertTrue(activity.recorder.recording);
        shadowOf(Looper.getMainLooper()).idle();

        activity.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isRecording);
        assertFalse(new File(activity.outputPath).exists());

        controller.pause().stop();
        assertNull(activity.recorder);
        assertNull(activity.cameraView);
    }
}
