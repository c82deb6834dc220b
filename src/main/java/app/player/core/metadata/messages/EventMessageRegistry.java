package app.player.core.metadata.messages;

import app.visitors.EventMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners that receive a stream's event messages (emsg boxes) as PlayerEventRelay reads
 * them from the player's metadata.
 */
public final class EventMessageRegistry {
    public final List<EventMessageListener> listeners = new CopyOnWriteArrayList<>();
}
