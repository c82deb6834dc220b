/*
 * Coroutine body that stars or unstars a list of messages. The view model's message repository
 * marks each given id as favourite or not, following the star flag. It never suspends, so one run
 * does the whole update and returns Unit. create and invoke each build a fresh instance with the
 * same view model, ids and flag, plus the new continuation and scope. invoke then runs that
 * instance at once.
 */
package app.chat2;

import app.dashboard2.ChatStorageHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

@DebugMetadata(c = "com.misarel.newchat.ChatViewModel$starOrUnstarListOfMessages$1", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class StarMessagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ChatViewModel viewModel;
    public final ArrayList messageIds;
    public final boolean star;

    @Override
    public final Object invoke(Object value, Object completion) {
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        StarMessagesCoroutine coroutine = new StarMessagesCoroutine(this.viewModel, this.messageIds, this.star, continuation);
        coroutine.scope = (CoroutineScope) value;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumption result is rethrown before any database work.
        ResultKt.throwOnFailure(result);
        ChatStorageHolder repository = this.viewModel.messageRepository;
        ArrayList messageIds = this.messageIds;
        boolean starred = this.star;
        // A null repository throws a NullPointerException and no message is updated.
        if (repository != null) {
            Intrinsics.checkParameterIsNotNull(messageIds, "messageIds");
            repository.getMessageDatabaseManager().setFavouriteMessages(messageIds, starred);
            return Unit.INSTANCE;
        }
        throw null;
    }

    public StarMessagesCoroutine(ChatViewModel chatViewModel, ArrayList messageIds, boolean starred, Continuation continuation) {
        super(2, continuation);
        this.viewModel = chatViewModel;
        this.messageIds = messageIds;
        this.star = starred;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        StarMessagesCoroutine coroutine = new StarMessagesCoroutine(this.viewModel, this.messageIds, this.star, continuation);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }
}
