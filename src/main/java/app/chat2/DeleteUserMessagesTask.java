/*
 * Coroutine body that calls deleteChatMessages on the view model's message database manager for
 * one chat user jid. invoke creates a fresh task bound to the given scope and completion and runs
 * its body at once. The body has no suspending calls, so it completes in that one pass.
 */
package app.chat2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.misarel.newchat.ChatViewModel$deleteMessagesOfUser$1", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteUserMessagesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public final String jid;
    public final ChatViewModel viewModel;

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((DeleteUserMessagesTask) (Continuation) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public DeleteUserMessagesTask(ChatViewModel chatViewModel, String jid, Continuation continuation) {
        super(2, continuation);
        this.viewModel = chatViewModel;
        this.jid = jid;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        DeleteUserMessagesTask task = new DeleteUserMessagesTask(this.viewModel, this.jid, completion);
        // The copy made here, not the receiving instance, is the one invoke goes on to run.
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If the coroutine was resumed with a failure, it is rethrown here, so deleteChatMessages
        // is not called.
        ResultKt.throwOnFailure(result);
        this.viewModel.messageRepository.getMessageDatabaseManager().deleteChatMessages(this.jid);
        return Unit.INSTANCE;
    }
}
