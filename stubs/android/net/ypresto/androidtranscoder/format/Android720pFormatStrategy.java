package net.ypresto.androidtranscoder.format;

/**
 * Stand-in for android-transcoder's Android720pFormatStrategy (the library is not served here):
 * holds the requested bitrates and audio channel count.
 */
public class Android720pFormatStrategy implements MediaFormatStrategy {
    private final int videoBitrate;
    private final int audioBitrate;
    private final int audioChannels;

    public Android720pFormatStrategy(int videoBitrate, int audioBitrate, int audioChannels) {
        this.videoBitrate = videoBitrate;
        this.audioBitrate = audioBitrate;
        this.audioChannels = audioChannels;
    }
}
