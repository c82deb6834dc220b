package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Format (ExoPlayer is not served to this build): the properties of one
 * media track. Unknown values are -1 or null.
 */
public final class Format {
    public final String id;
    public final String label;
    public final String sampleMimeType;
    public final int bitrate;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int channelCount;
    public final int sampleRate;
    public final String language;

    public Format(String id, String label, String sampleMimeType, int bitrate, int width, int height,
                  float frameRate, int channelCount, int sampleRate, String language) {
        this.id = id;
        this.label = label;
        this.sampleMimeType = sampleMimeType;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.language = language;
    }
}
