package app.settings;

import app.util2.AppUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine exception handler that only logs: the stack trace is printed and the exception is not
 * rethrown. The fragment is used only for its tag name.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final SettingsFragment fragment;

    public CoroutineErrorHandler(CoroutineContext.Key<?> key, SettingsFragment fragment) {
        super(key);
        this.fragment = fragment;
    }

    @Override
    public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
        exception.printStackTrace();
        final String msg = "Coroutine Exception " + AppUtilsKt.getTagName(fragment) + ":  " + Unit.INSTANCE;
        System.out.println(msg);
    }
}
