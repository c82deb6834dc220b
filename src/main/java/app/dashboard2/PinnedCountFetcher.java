package app.dashboard2;

import app.base.MisaRelApplication;
import com.talvotra.dao.RecentDao;
import com.talvotra.model.Recent;
import com.talvotra.utils.Utils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.misarel.repository.DashboardRepository$getPinnedCount$2", f = "DashboardRepository.kt", l = {}, m = "invokeSuspend")
public final class PinnedCountFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final DashboardRepository repository;

    @Override
    public final Object invoke(Object value, Object completion) {
        Continuation continuation = (Continuation) completion;
        PinnedCountFetcher pinnedCountFetcher = new PinnedCountFetcher(this.repository, continuation);
        pinnedCountFetcher.scope = (CoroutineScope) value;
        return pinnedCountFetcher.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if (this.repository.recentChatDatabaseManager == null) {
            throw null;
        }
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().queryBuilder(Recent.class);
        WhereCondition condition = RecentDao.Properties.IsChatPinned.eq(Boolean.valueOf(true));
        WhereCondition[] conditions = new WhereCondition[0];
        queryBuilder.where(condition, conditions);
        List pinnedChats = queryBuilder.list();
        int size = Utils.isListExist(pinnedChats) ? pinnedChats.size() : 0;
        return new Integer(size);
    }

    public PinnedCountFetcher(DashboardRepository dashboardRepository, Continuation completion) {
        super(2, completion);
        this.repository = dashboardRepository;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        PinnedCountFetcher pinnedCountFetcher = new PinnedCountFetcher(this.repository, completion);
        pinnedCountFetcher.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) pinnedCountFetcher;
    }
}
