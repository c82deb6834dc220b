package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;

import app.webrtc.VideoProcessorKt;

import com.dralelix.wakanda.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.webrtc.VideoFrame;
import org.webrtc.VideoProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The call screen's proximity rule and the call video frame adaptation. */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class CallMediaTest {

    private static Sensor proximity(float maximumRange) {
        Sensor sensor = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensor).setMaximumRange(maximumRange);
        return sensor;
    }

    @Test
    public void proximityReadingBelowRangeIsNearAndRunsTheCallback() {
        AtomicInteger calls = new AtomicInteger();
        ProximitySensorListener listener = new ProximitySensorListener(RuntimeEnvironment.getApplication(), calls::incrementAndGet);
        Sensor sensor = proximity(5f);
        listener.proximitySensor = sensor;

        listener.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[] {0f}).build());
        assertTrue(listener.isNear);
        listener.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[] {5f}).build());
        assertFalse(listener.isNear);
        assertEquals(2, calls.get());
    }

    @Test
    public void eventOfAnotherSensorIsRefused() {
        ProximitySensorListener listener = new ProximitySensorListener(RuntimeEnvironment.getApplication(), null);
        listener.proximitySensor = proximity(5f);
        Sensor light = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        try {
            listener.onSensorChanged(SensorEventBuilder.newBuilder(light, new float[] {0f}).build());
            fail("a light sensor event must fail the precondition");
        } catch (IllegalStateException expected) {
            assertFalse(listener.isNear);
        }
    }

    /** A buffer that records the crop it was asked for and whether it was released. */
    private static final class RecordingBuffer implements VideoFrame.Buffer {
        int[] crop;
        boolean released;

        @Override
        public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
            RecordingBuffer out = new RecordingBuffer();
            out.crop = new int[] {cropX, cropY, cropWidth, cropHeight, scaleWidth, scaleHeight};
            return out;
        }

        @Override
        public void release() {
            released = true;
        }
    }

    @Test
    public void adaptedFrameIsCroppedHandedOnAndReleasedButADropGivesNothing() {
        VideoFrame source = new VideoFrame(new RecordingBuffer(), 90, 1000L);
        List<VideoFrame> received = new ArrayList<>();
        VideoProcessor processor = received::add;

        VideoProcessorKt.onFrameCaptured(processor, source,
                new VideoProcessor.FrameAdaptationParameters(1, 2, 30, 40, 15, 20, 2000L, false));
        assertEquals(1, received.size());
        VideoFrame adapted = received.get(0);
        assertEquals(90, adapted.getRotation());
        RecordingBuffer buffer = (RecordingBuffer) adapted.getBuffer();
        assertEquals(15, buffer.crop[4]);
        assertTrue(buffer.released);
        assertFalse(((RecordingBuffer) source.getBuffer()).released);

        assertNull(VideoProcessorKt.adaptFrame(source,
                new VideoProcessor.FrameAdaptationParameters(0, 0, 1, 1, 1, 1, 0L, true)));
        assertSame(1, received.size());
    }
}
