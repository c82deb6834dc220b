/*
 * Coroutine body launched on the IO dispatcher by ChatViewModel.deleteRecentChatMessageOfUser. It
 * looks up the recent-chat row for jid and rewrites it with a null message, passing back the row's
 * own message time.
 */
package app.chat2;

import app.chat.store.RecentChatManager;
import app.dashboard2.ChatStorageHolder;
import com.talvotra.model.Recent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Resets the recent chat entry of the given user, keeping its message time.
 */
@DebugMetadata(c = "com.misarel.newchat.ChatViewModel$deleteRecentChatMessageOfUser$1",
        f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteRecentChatMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope coroutineScope;
    public final ChatViewModel viewModel;
    public final String jid;

    public DeleteRecentChatMessageCoroutine(ChatViewModel viewModel, String jid, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.jid = jid;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        DeleteRecentChatMessageCoroutine deleteRecentChatMessageCoroutine = new
                DeleteRecentChatMessageCoroutine(viewModel, jid, continuation);
        // create builds a fresh copy for each start and hands it the coroutine scope; the launched
        // instance runs with that copy's fields.
        deleteRecentChatMessageCoroutine.coroutineScope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) deleteRecentChatMessageCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Direct invocation starts a new copy through create and runs its body at once, with Unit
        // as the resumed value.
        return ((DeleteRecentChatMessageCoroutine) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ChatStorageHolder messageRepository = viewModel.messageRepository;
        // A chat that never had a message has no recent entry to reset.
        Recent recent = messageRepository.getRecentChatDatabaseManager().getRecentByJid(jid);
        RecentChatManager recentChatManager = messageRepository.getRecentChatDatabaseManager();
        if (recent != null) {
            // The update uses the same manager that found the row, and a null recent skips it
            // entirely.
            recentChatManager.updateRecent(null, recent.getMsgTime(), jid, 0);
        }
        return Unit.INSTANCE;
    }
}
