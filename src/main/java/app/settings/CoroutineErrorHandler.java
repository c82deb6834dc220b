package app.settings;

import app.util2.AppUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine exception handler that only logs: the stack trace is printed and the exception is not
 * rethrown. The fragment, when given, is used only for its tag name.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final SettingsFragment fragment;

    public final ChatSettingsFragment chatSettingsFragment;

    public CoroutineErrorHandler(CoroutineContext.Key<?> key) {
        super(key);
        this.fragment = null;
        this.chatSettingsFragment = null;
    }

    public CoroutineErrorHandler(CoroutineContext.Key<?> key, SettingsFragment fragment) {
        super(key);
        this.fragment = fragment;
        this.chatSettingsFragment = null;
    }

    public CoroutineErrorHandler(CoroutineContext.Key<?> key, ChatSettingsFragment chatSettingsFragment) {
        super(key);
        this.fragment = null;
        this.chatSettingsFragment = chatSettingsFragment;
    }

    @Override
    public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
        // Prints the stack trace, then one line tagged with the owner's tag name (MyProfileFragment.TAG
        // without an owner). The appended Unit.INSTANCE prints as "kotlin.Unit"; the cause shows
        // only in the stack trace.
        String tag;
        if (fragment != null) {
            tag = AppUtilsKt.getTagName(fragment);
        } else if (chatSettingsFragment != null) {
            tag = AppUtilsKt.getTagName(chatSettingsFragment);
        } else {
            tag = MyProfileFragment.TAG;
        }
        exception.printStackTrace();
        System.out.println("Coroutine Exception " + tag + ":  " + Unit.INSTANCE);
    }
}
