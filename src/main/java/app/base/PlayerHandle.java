package app.base;

/**
 * View ids of the video player screen: each field is the generated R value of the same name (a compile-time constant).
 */
public final class PlayerHandle {
    public static final int videoview = R.id.videoview;
    public static final int pause = R.id.pause;
    public static final int showProgress = R.id.showProgress;
    public static final int current = R.id.current;
    public static final int seekbar = R.id.seekbar;
}
