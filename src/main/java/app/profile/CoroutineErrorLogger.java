/*
 * Reports coroutine failures for a profile activity: when a coroutine launched with this element
 * in its context fails uncaught, handleException prints the stack trace, then a line tagged with
 * the activity's tag name.
 */
package app.profile;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import app.util2.AppUtilsKt;

public final class CoroutineErrorLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ProfileStartActivity activity;

    /**
     * The key must be CoroutineExceptionHandler.Key, as ProfileStartActivity passes, or coroutines
     * will not find this handler in their context.
     */
    public CoroutineErrorLogger(CoroutineContext.Key<?> key, ProfileStartActivity activity) {
        super(key);
        this.activity = activity;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        String message = "Coroutine Exception " + AppUtilsKt.getTagName(activity) + ":  ";
        exception.printStackTrace();
        System.out.println(message + Unit.INSTANCE);
    }
}
