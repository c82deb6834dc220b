package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Timeline (ExoPlayer is not served to this build): the windows of the
 * loaded media. EMPTY has none.
 */
public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            throw new IndexOutOfBoundsException();
        }
    };

    /** One window of the timeline; positions in microseconds as ExoPlayer keeps them. */
    public static final class Window {
        public long defaultPositionUs;

        public long getDefaultPositionMs() {
            return defaultPositionUs / 1000;
        }
    }

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }
}
