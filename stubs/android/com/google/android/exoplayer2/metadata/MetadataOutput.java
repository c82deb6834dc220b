package com.google.android.exoplayer2.metadata;

/**
 * Stand-in for ExoPlayer's MetadataOutput (ExoPlayer is not served to this build): receives the
 * timed metadata of the stream.
 */
public interface MetadataOutput {
    void onMetadata(Metadata metadata);
}
