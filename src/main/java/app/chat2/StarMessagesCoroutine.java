package app.chat2;

import app.dashboard2.ChatStorageHolder;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import p.a.CoroutineScope;

import java.util.ArrayList;

/**
 * Coroutine body that writes one star or unstar flag for a whole list of message ids through the
 * view model's message repository. It keeps the view model, the ids and the flag for later runs.
 */
@j.y.j.a.e(c = "com.misarel.newchat.ChatViewModel$starOrUnstarListOfMessages$1", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class StarMessagesCoroutine extends j.y.j.a.h implements j.a0.b.p_2 {
    public CoroutineScope scope;
    public final ChatViewModel viewModel;
    public final ArrayList messageIds;
    public final boolean star;

    @Override
    public final Object a(Object obj, Object obj2) {
        j.y.d continuation = (j.y.d) obj2;
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        // Each call builds a fresh instance, so the scope set below is never shared between runs.
        // The ids and the flag carry over unchanged.
        StarMessagesCoroutine chatViewModel = new StarMessagesCoroutine(this.viewModel, this.messageIds, this.star, continuation);
        chatViewModel.scope = (CoroutineScope) obj;
        return chatViewModel.b(Unit.INSTANCE);
    }

    @Override
    public final Object b(Object obj) {
        j.y.i.a coroutineSuspendState = j.y.i.a.COROUTINE_SUSPENDED;
        f.z.a.x_2.f(obj);
        ChatStorageHolder repository = this.viewModel.messageRepository;
        ArrayList arrayList = this.messageIds;
        boolean starred = this.star;
        // A null repository ends the run by throwing a NullPointerException. Otherwise the update
        // runs at once and the result is always Unit.
        if (repository != null) {
            Intrinsics.checkParameterIsNotNull(arrayList, "messageIds");
            // The same flag applies to every id in the list.
            repository.messageDatabaseManager.updateStarStatus(arrayList, starred);
            return Unit.INSTANCE;
        }
        throw null;
    }

    public StarMessagesCoroutine(ChatViewModel chatViewModel, ArrayList arrayList, boolean starred, j.y.d continuation) {
        super(2, continuation);
        this.viewModel = chatViewModel;
        this.messageIds = arrayList;
        this.star = starred;
    }

    @Override
    public final j.y.d<Unit> a(Object obj, j.y.d<?> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        StarMessagesCoroutine chatViewModel = new StarMessagesCoroutine(this.viewModel, this.messageIds, this.star, continuation);
        chatViewModel.scope = (CoroutineScope) obj;
        return (j.y.d<Unit>) (j.y.d) chatViewModel;
    }
}
