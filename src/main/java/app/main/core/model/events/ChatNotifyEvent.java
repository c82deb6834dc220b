package app.main.core.model.events;

/**
 * Sticky EventBus marker: HomeActivity updates its chat badge when one arrives.
 */
public class ChatNotifyEvent {
}
