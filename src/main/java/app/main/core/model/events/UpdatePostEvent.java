package app.main.core.model.events;

/**
 * Sticky EventBus marker: HomeActivity dismisses its loading dialog and refreshes the feed when
 * one arrives.
 */
public class UpdatePostEvent {
}
