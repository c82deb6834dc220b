/*
 * Adapts a captured frame before it reaches a VideoProcessor: adaptFrame drops the frame or crops
 * and scales it, and onFrameCaptured delivers the result and then releases it.
 */
package app.webrtc;

import org.webrtc.VideoFrame;
import org.webrtc.VideoProcessor;

public final class VideoProcessorKt {
    public static final VideoFrame adaptFrame(VideoFrame videoFrame, VideoProcessor.FrameAdaptationParameters frameAdaptationParameters) {
        if (frameAdaptationParameters.drop) {
            return null;
        }
        // Crops cropWidth by cropHeight at cropX, cropY and scales the crop to scaleWidth by
        // scaleHeight, so 640 by 480 scaled to 320 by 240 halves each side. Rotation is kept and
        // the timestamp becomes timestampNs.
        VideoFrame.Buffer cropAndScale = videoFrame.getBuffer().cropAndScale(frameAdaptationParameters.cropX, frameAdaptationParameters.cropY, frameAdaptationParameters.cropWidth, frameAdaptationParameters.cropHeight, frameAdaptationParameters.scaleWidth, frameAdaptationParameters.scaleHeight);
        return new VideoFrame(cropAndScale, videoFrame.getRotation(), frameAdaptationParameters.timestampNs);
    }

    public static final void onFrameCaptured(VideoProcessor videoProcessor, VideoFrame videoFrame, VideoProcessor.FrameAdaptationParameters frameAdaptationParameters) {
        VideoFrame adaptFrame = adaptFrame(videoFrame, frameAdaptationParameters);
        if (adaptFrame != null) {
            videoProcessor.onFrameCaptured(adaptFrame);
            adaptFrame.release();
        }
    }
}
