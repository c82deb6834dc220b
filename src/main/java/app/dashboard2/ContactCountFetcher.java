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
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        ContactCountFetcher contactCountFetcher = new ContactCountFetcher(this.repository, continuation);
        contactCountFetcher.scope = (CoroutineScope) obj;
        return contactCountFetcher.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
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
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        ContactCountFetcher contactCountFetcher = new ContactCountFetcher(this.repository, completion);
        contactCountFetcher.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) contactCountFetcher;
    }
}
