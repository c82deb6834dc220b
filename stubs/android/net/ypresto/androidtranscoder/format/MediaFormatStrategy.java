package net.ypresto.androidtranscoder.format;

/**
 * Stand-in for android-transcoder's MediaFormatStrategy (the library is not served here): the
 * output format a transcode asks for.
 */
public interface MediaFormatStrategy {
}
