/*
 * Reports the new state of a toggle and, separately, signals completion.
 */
package app.chat.callback;

public interface ToggleCallback {
    void onToggled(boolean newState);

    void onCompleted();
}
