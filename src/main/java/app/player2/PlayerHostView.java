package app.player2;

import android.os.Handler;
import android.os.Looper;

import com.longtailvideo.jwplayer.JWPlayerView;

import app.model.FlagState;
import app.visitors.ViewportListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the player view that VisibilityChecker polls on the main thread; each change of the
 * view's on-screen visibility reaches the viewport listeners as a FlagState.
 */
public class PlayerHostView {
    public final JWPlayerView playerView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<ViewportListener> listeners = new CopyOnWriteArrayList<>();
    /** Null until the first check. */
    public Boolean lastVisible;

    public PlayerHostView(JWPlayerView playerView) {
        this.playerView = playerView;
    }

    public void onVisibilityChanged(boolean visible) {
        FlagState state = new FlagState(visible);
        for (ViewportListener listener : listeners) {
            listener.visit(state);
        }
    }
}
