package app.dashboard2;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.misarel.repository.DashboardRepository$getUnReadChatCount$2", f = "DashboardRepository.kt", l = {}, m = "invokeSuspend")
public final class UnreadCountFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final DashboardRepository repository;

    @Override
    public final Object invoke(Object value, Object completion) {
        Continuation continuation = (Continuation) completion;
        UnreadCountFetcher unreadCountFetcher = new UnreadCountFetcher(this.repository, continuation);
        unreadCountFetcher.scope = (CoroutineScope) value;
        return unreadCountFetcher.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String tag = this.repository.getTAG();
        Thread currentThread = Thread.currentThread();
        currentThread.getName();
        int unreadCount = this.repository.recentChatDatabaseManager.getUnreadChatCount();
        return new Integer(unreadCount);
    }

    public UnreadCountFetcher(DashboardRepository dashboardRepository, Continuation completion) {
        super(2, completion);
        this.repository = dashboardRepository;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        UnreadCountFetcher unreadCountFetcher = new UnreadCountFetcher(this.repository, completion);
        unreadCountFetcher.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) unreadCountFetcher;
    }
}
