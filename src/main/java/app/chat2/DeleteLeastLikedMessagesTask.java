/*
 * Coroutine body that marks the non-favourite messages of one chat user jid as deleted and then
 * passes the message returned by getSecondChatMessage to updateRecent. invoke builds a fresh task
 * through create, which copies the view model and jid and keeps the given scope, then runs
 * invokeSuspend on that copy. The body has no suspending calls, so all database work finishes
 * within that single invokeSuspend call, on whichever thread the coroutine was started on.
 */
package app.chat2;

import app.base.MisaRelApplication;
import app.dashboard2.ChatStorageHolder;
import app.chat.store.DataCleaner;
import com.talvotra.dao.MessageDao;
import com.talvotra.model.Message;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

@DebugMetadata(c = "com.misarel.newchat.ChatViewModel$deleteLeastLikedMessagesOfUser$1", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteLeastLikedMessagesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public final String jid;
    public final ChatViewModel viewModel;

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((DeleteLeastLikedMessagesTask) (Continuation) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public DeleteLeastLikedMessagesTask(ChatViewModel chatViewModel, String jid, Continuation continuation) {
        super(2, continuation);
        this.viewModel = chatViewModel;
        this.jid = jid;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        DeleteLeastLikedMessagesTask task = new DeleteLeastLikedMessagesTask(this.viewModel, this.jid, completion);
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If the coroutine was resumed with a failure, it is rethrown here, before any database
        // work starts.
        ResultKt.throwOnFailure(result);
        ChatStorageHolder chatStorage = this.viewModel.messageRepository;
        // Marks every non-favourite message of the chat as deleted, then refreshes the recent chat entry
        QueryBuilder<Message> queryBuilder = MisaRelApplication.getDaoSession().queryBuilder(Message.class);
        WhereCondition chatUserCondition = MessageDao.Properties.ChatUser.eq(this.jid);
        WhereCondition[] moreConditions = {MessageDao.Properties.IsFavourite.eq(Boolean.valueOf(false))};
        // greenDAO joins the two conditions with AND, so only rows of this chat user whose
        // favourite flag is false match.
        queryBuilder.where(chatUserCondition, moreConditions);
        List list = queryBuilder.list();
        if (!list.isEmpty()) {
            for (Message message : (List<Message>) list) {
                // Rows are flagged rather than removed, and each one is written back with its own
                // update call.
                message.setIsDeleted(true);
                MisaRelApplication.getDaoSession().messageDao.update(message);
            }
        }
        // The returned message is dereferenced without a null check, so a null result ends the
        // task with a NullPointerException after the flags were already written.
        Message recentMessage = chatStorage.getMessageDatabaseManager().getSecondChatMessage(this.jid);
        DataCleaner.recentChatManager.updateRecent(recentMessage.getMid(), recentMessage.getMsgTime(), this.jid, 0);
        return Unit.INSTANCE;
    }
}
