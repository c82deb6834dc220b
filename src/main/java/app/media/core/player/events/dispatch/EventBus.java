package app.media.core.player.events.dispatch;

import app.model.Notice;
import app.visitors.Visitor;

/**
 * Takes the player's events of one enum type: listeners subscribe for a type, and a bridge hands
 * each event with its notice to onEvent.
 */
public interface EventBus<T extends Enum<T>> {

    void subscribe(T type, Visitor listener);

    void onEvent(T type, Notice notice);
}
