/*
 * Coroutine body, as a SuspendLambda, that reloads the phone contacts into a
 * ContactSearchFragment. create and invoke each build a fresh instance bound to the same fragment
 * and store the CoroutineScope passed in; invoke then runs invokeSuspend directly. invokeSuspend
 * rethrows a failed resume result. It calls getContactsIntoArrayList only while the fragment still
 * has a view with a context, so a run after the view is gone does nothing. It has no suspension
 * point and finishes with Unit.
 */
package app.contact.sync;

import android.view.View;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.dralelix.wakanda.ui.home.search.contact_search.ContactSearchFragment$startWakandaSync$1", f = "ContactSearchFragment.kt", l = {}, m = "invokeSuspend")
public final class ContactSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    final public ContactSearchFragment fragment;

    public CoroutineScope scope;

    @Override
    public final Object invoke(Object value, Object completion) {
        Continuation continuation = (Continuation) completion;
        ContactSyncCoroutine coroutine = new ContactSyncCoroutine(fragment,
                continuation);
        coroutine.scope = (CoroutineScope) value;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        View view = fragment.getView();
        if (view != null && view.getContext() != null) {
            ContactSearchFragment.getContactsIntoArrayList(fragment);
        }
        return Unit.INSTANCE;
    }

    public ContactSyncCoroutine(ContactSearchFragment fragment, Continuation completion) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ContactSyncCoroutine coroutine = new ContactSyncCoroutine(fragment,
                completion);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }
}
