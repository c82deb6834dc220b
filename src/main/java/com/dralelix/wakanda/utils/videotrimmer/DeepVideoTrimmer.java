package com.dralelix.wakanda.utils.videotrimmer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.talvotra.utils.LogMessage;

import app.utils.video.helper.VideoCache;
import app.utils.video.helper.VideoFileHelper;
import app.utils.video.listener.VideoTrimListener;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Shows the picked video with cancel and save buttons. Save keeps the first maxDuration seconds:
 * a video within the limit comes back as is, a longer one is cut into a new file in the cache
 * folder. Cancel reports onTrimCancelled.
 */
public class DeepVideoTrimmer extends FrameLayout {
    public int maxDuration;
    public int maxFileSize;
    public VideoTrimListener listener;
    public Uri videoUri;
    public final VideoView videoView;

    public DeepVideoTrimmer(Context context) {
        this(context, null);
    }

    public DeepVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button save = new Button(context);
        save.setText(android.R.string.ok);
        buttons.addView(cancel);
        buttons.addView(save);
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        cancel.setOnClickListener(v -> {
            videoView.stopPlayback();
            if (listener != null) {
                listener.onTrimCancelled();
            }
        });
        save.setOnClickListener(v -> save());
    }

    /** The longest kept video, in seconds. */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /** The size limit in megabytes. */
    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri videoUri) {
        this.videoUri = videoUri;
        videoView.setVideoURI(videoUri);
        videoView.start();
    }

    public void save() {
        videoView.pause();
        final String srcPath = videoUri.getPath();
        VideoCache.execute(() -> {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                long durationMs;
                try {
                    retriever.setDataSource(srcPath);
                    durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } finally {
                    retriever.release();
                }
                final Uri result;
                if (durationMs <= maxDuration * 1000L) {
                    result = Uri.fromFile(new File(srcPath));
                } else {
                    File dst = new File(getContext().getCacheDir(), "trimmed_" + System.currentTimeMillis() + ".mp4");
                    cut(srcPath, dst.getAbsolutePath(), maxDuration * 1000000L);
                    result = Uri.fromFile(dst);
                }
                VideoFileHelper.post(() -> listener.onTrimSuccess(result), "");
            } catch (Exception e) {
                LogMessage.e(e);
                VideoFileHelper.post(() -> listener.onTrimCancelled(), "");
            }
        }, "");
    }

    /** Copies the samples of every track up to endUs into a new mp4, without re-encoding. */
    public static void cut(String srcPath, String dstPath, long endUs) throws java.io.IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean done = false;
        try {
            extractor.setDataSource(srcPath);
            muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] trackIndex = new int[trackCount];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                trackIndex[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            muxer.start();
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0 || extractor.getSampleTime() > endUs) {
                    break;
                }
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(trackIndex[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            done = true;
        } finally {
            try {
                if (muxer != null) {
                    muxer.release();
                }
            } finally {
                extractor.release();
                if (!done) {
                    new File(dstPath).delete();
                }
            }
        }
    }
}
