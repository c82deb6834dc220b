/*
 * Handles uncaught failures in the contact search coroutines: it prints the stack trace and a line
 * tagged with the fragment's TAG, then closes the fragment's contact sync dialog if it is open.
 */
package app.contact.sync;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ContactSearchExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ContactSearchFragment fragment;

    /**
     * The fragment passes CoroutineExceptionHandler.Key, so coroutine machinery finds this element
     * as the scope's handler.
     */
    public ContactSearchExceptionHandler(CoroutineContext.Key<?> key, ContactSearchFragment fragment) {
        super(key);
        this.fragment = fragment;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable throwable) {
        StringBuilder builder = new StringBuilder("Coroutine Exception ").append(this.fragment.TAG).append(":  ");
        // The stack trace is printed separately; the message itself ends with Unit.
        throwable.printStackTrace();
        String message = builder.append(Unit.INSTANCE).toString();
        System.out.println(message);
        // contactSyncDialog is assigned in onCreateView, so a failure must not arrive before the
        // view exists.
        Dialog contactSyncDialog = this.fragment.contactSyncDialog;
        if (contactSyncDialog.isShowing()) {
            contactSyncDialog.dismiss();
        }
    }
}
