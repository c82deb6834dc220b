package app.settings;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public CoroutineErrorHandler(CoroutineContext.Key<?> key) {
        super(key);
    }


    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        // Prints the stack trace, then one line tagged with MyProfileFragment.TAG. The appended
        // Unit.INSTANCE prints as "kotlin.Unit".
        StringBuilder createBuilder = new StringBuilder();
        createBuilder.append("Coroutine Exception ");
        createBuilder.append(MyProfileFragment.TAG);
        createBuilder.append(":  ");
        throwable.printStackTrace();
        createBuilder.append(Unit.INSTANCE);
        System.out.println(createBuilder.toString());
    }
}
