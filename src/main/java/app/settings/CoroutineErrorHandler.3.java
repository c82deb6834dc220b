package app.settings;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Registered under CoroutineExceptionHandler.Key; it only prints, and neither rethrows nor
 * notifies the user.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ChatSettingsFragment chatSettingsFragment;

    public CoroutineErrorHandler(CoroutineContext.Key<?> key, ChatSettingsFragment chatSettingsFragment) {
        super(key);
        this.chatSettingsFragment = chatSettingsFragment;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        StringBuilder builder = new StringBuilder("Coroutine Exception ").append(r.c0.m0.b(chatSettingsFragment)).append(":  ");
        exception.printStackTrace();
        // The line ends with Unit's text, not the exception message; the cause shows only in the
        // stack trace.
        String message = builder.append(Unit.INSTANCE).toString();
        System.out.println(message);
    }
}
