/*
 * Coroutine body that puts the owner's host into its loading state. create and invoke each build a
 * new instance bound to the given scope and the same owner. invoke then runs the body at once, and
 * it completes without suspending.
 */
package app.call;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.misarel.utils.MessageDetailsMigrationAsynTask$start$2", f = "MessageDetailsMigrationAsynTask.kt", l = {}, m = "invokeSuspend")
public final class MigrationStartContinuation extends SuspendLambda
        implements Function2 {
    public CoroutineScope scope;
    // The controller whose host gets the loading flag; it is kept when a new instance is built
    // from this one.
    public final PostActionsController owner;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        MigrationStartContinuation migrationStartContinuation = new MigrationStartContinuation(this.owner, completion);
        migrationStartContinuation.scope = (CoroutineScope) obj;
        // The double cast converts the raw instance into the typed continuation that the coroutine
        // runtime expects.
        return (Continuation<Unit>) (Continuation) migrationStartContinuation;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        MigrationStartContinuation migrationStartContinuation = new MigrationStartContinuation(this.owner, (Continuation) completion);
        migrationStartContinuation.scope = (CoroutineScope) coroutineScope;
        return migrationStartContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.owner.host.setLoading(true);
        return Unit.INSTANCE;
    }


    public MigrationStartContinuation(PostActionsController owner, Continuation completion) {
        // The 2 is the lambda's arity, matching the scope and completion arguments of Function2.
        super(2, completion);
        this.owner = owner;
    }
}
