package com.google.android.exoplayer2.metadata;

/**
 * Stand-in for ExoPlayer's Metadata (ExoPlayer is not served to this build): the timed metadata
 * entries of a stream.
 */
public final class Metadata {
    /** One metadata entry (ID3 frame, event message...). */
    public interface Entry {
    }

    private final Entry[] entries;

    public Metadata(Entry... entries) {
        this.entries = entries == null ? new Entry[0] : entries;
    }

    public int length() {
        return entries.length;
    }

    public Entry get(int index) {
        return entries[index];
    }
}
