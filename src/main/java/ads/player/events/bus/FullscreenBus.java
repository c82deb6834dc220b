package ads.player.events.bus;

import ads.player.events.types.PlayerEventType;
import app.model.Muted;
import app.visitors.FullscreenListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers fullscreen changes to the listeners subscribed for PlayerEventType.FULLSCREEN. The
 * Muted payload carries the new fullscreen flag.
 */
public class FullscreenBus {
    public final List<FullscreenListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Only FULLSCREEN has listeners here; a listener subscribed twice is called once.
     */
    public void subscribe(PlayerEventType type, FullscreenListener listener) {
        if (type == PlayerEventType.FULLSCREEN && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void publish(Muted event) {
        for (FullscreenListener listener : listeners) {
            listener.visit(event);
        }
    }
}
