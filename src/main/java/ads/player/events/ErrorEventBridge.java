/*
 * Turns error-code events from the player into ErrorInfo notices, attaching the exception that the
 * ErrorTracker recorded under that code, and then dispatches them like any other event.
 */
package ads.player.events;

import android.os.Handler;
import android.webkit.WebView;

import app.model.ErrorInfo;
import app.model.Notice;
import app.media.core.player.events.dispatch.EventBus;
import ads.player.events.types.ErrorCodeEvent;
import ads.player.events.types.PlayEvent;

public final class ErrorEventBridge extends PlayerEventBridge<PlayEvent> {

    public ErrorTracker errorQueue;

    public ErrorEventBridge(Handler handler, WebView startView, String name,
                            EventFactory<PlayEvent> callback, EventBus<PlayEvent>[] listeners, ErrorTracker errorQueue) {
        super(handler, startView, name, PlayEvent.class, callback, listeners);
        this.errorQueue = errorQueue;
    }

    @Override
    public final void notifyListeners(final PlayEvent type, Notice notice) {
        if (notice instanceof ErrorCodeEvent) {
            final ErrorCodeEvent codeEvent = (ErrorCodeEvent) notice;
            // The lookup removes the entry from errorQueue.exceptions, so a recorded exception is
            // attached to at most one error notice; a code with no entry gives a null exception.
            final int code = codeEvent.code;
            // -1 means no exception was recorded for this error
            final Exception exception = code == -1 ? null : errorQueue.exceptions.remove(Integer.valueOf(code));
            notice = new ErrorInfo(codeEvent.message, exception);
        }
        super.notifyListeners(type, notice);
    }

    /**
     * Triggers an error event with the given message and no exception.
     */
    public final void reportError(String message) {
        // Goes through the overridden notifyListeners, so listeners receive it as a
        // PlayEvent.ERROR.
        notifyListeners(PlayEvent.ERROR, new ErrorInfo(message, null));
    }
}
