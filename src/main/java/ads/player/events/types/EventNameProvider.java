package ads.player.events.types;

/**
 * An event type that the web player names: PlayerEventBridge subscribes to each type by this
 * name.
 */
public interface EventNameProvider {

    String getEventName();
}
