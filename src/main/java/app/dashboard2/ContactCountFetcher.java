package app.dashboard2;

import kotlin.ResultKt;

import app.util2.AppUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.misarel.repository.DashboardRepository$getContactCount$2", f = "DashboardRepository.kt", l = {}, m = "invokeSuspend")
public final class ContactCountFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final DashboardRepository repository;

    @Override
    public final Object invoke(Object value, Object completion) {
        Continuation continuation = (Continuation) completion;
        ContactCountFetcher contactCountFetcher = new ContactCountFetcher(this.repository, continuation);
        contactCountFetcher.scope = (CoroutineScope) value;
        return contactCountFetcher.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String tag = this.repository.getTAG();
        Thread currentThread = Thread.currentThread();
        currentThread.getName();
        int contactCount = AppUtilsKt.getContactCount(this.repository.getApplication().getApplicationContext());
        return new Integer(contactCount);
    }

    public ContactCountFetcher(DashboardRepository dashboardRepository, Continuation completion) {
        super(2, completion);
        this.repository = dashboardRepository;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ContactCountFetcher contactCountFetcher = new ContactCountFetcher(this.repository, completion);
        contactCountFetcher.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) contactCountFetcher;
    }
}
