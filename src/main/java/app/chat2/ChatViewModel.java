package app.chat2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.base.MisaRelApplication;
import app.dashboard2.ChatStorageHolder;
import app.dashboard2.DatabaseManagers;
import app.dashboard2.RosterHolder;
import com.talvotra.dao.MessageDao;
import com.talvotra.model.Message;
import com.talvotra.model.Roster;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.greenrobot.greendao.query.QueryBuilder;

@Metadata(d1 = "\0p\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010 \n\u0002\b\b\n\u0002\u0010!\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u001f\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0006\u0010\u0019\u001a\u00020\u001aJ\u000e\u0010\u001b\u001a\u00020\u001c2\u0006\u0010\u001d\u001a\u00020\u0011J\u000e\u0010\u001e\u001a\u00020\u001c2\u0006\u0010\u001d\u001a\u00020\u0011J\u000e\u0010\u001f\u001a\u00020\u001c2\u0006\u0010\u001d\u001a\u00020\u0011J\u0014\u0010 \u001a\u00020\u001a2\f\u0010!\u001a\b\u0012\u0004\u0012\u00020\u00110\"J\u000e\u0010#\u001a\u00020\u001a2\u0006\u0010\u001d\u001a\u00020\u0011J\u0016\u0010$\u001a\n %*\u0004\u0018\u00010\u00110\u00112\u0006\u0010&\u001a\u00020\u0011J\u000e\u0010'\u001a\u00020\f2\u0006\u0010&\u001a\u00020\u0011J\u000e\u0010(\u001a\u00020\u00112\u0006\u0010)\u001a\u00020\u0011J2\u0010*\u001a&\u0012\f\u0012\n %*\u0004\u0018\u00010\f0\f %*\u0012\u0012\f\u0012\n %*\u0004\u0018\u00010\f0\f\u0018\u00010\"0+2\u0006\u0010\u001d\u001a\u00020\u0011J\u0006\u0010,\u001a\u00020\u001aJ\u000e\u0010-\u001a\u00020.2\u0006\u0010&\u001a\u00020\u0011J\u0016\u0010/\u001a\u00020.2\u0006\u0010\u001d\u001a\u00020\u00112\u0006\u00100\u001a\u00020\u0011J\u000e\u00101\u001a\u00020\u001a2\u0006\u00102\u001a\u000203J\b\u00104\u001a\u00020\u001aH\u0014J\u000e\u00105\u001a\u00020\u001a2\u0006\u0010\u001d\u001a\u00020\u0011J&\u00106\u001a\u00020\u001c2\u0016\u00107\u001a\u0012\u0012\u0004\u0012\u00020\u00110\u000bj\b\u0012\u0004\u0012\u00020\u0011`\r2\u0006\u00108\u001a\u00020.R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R'\u0010\t\u001a\u0018\u0012\u0014\u0012\u0012\u0012\u0004\u0012\u00020\f0\u000bj\b\u0012\u0004\u0012\u00020\f`\r0\n\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u000fR\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\u0010\u001a\u00020\u0011X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0017\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00170\n\u00a2\u0006\b\n\0\u001a\u0004\b\u0018\u0010\u000f\u00a8\u00069", d2 = {"Lcom/misarel/newchat/ChatViewModel;",
        "Landroidx/lifecycle/ViewModel;", "messageRepository", "Lcom/misarel/repository/MessageRepository;",
        "userRepository", "Lcom/misarel/repository/UserRepository;", "groupBroadCastRepository",
        "Lcom/misarel/repository/GroupBroadCastRepository;",
        "(Lcom/misarel/repository/MessageRepository;Lcom/misarel/repository/UserRepository;Lcom/misarel/repository/GroupBroadCastRepository;)V",
        "initialMessageList", "Landroidx/lifecycle/MutableLiveData;", "Ljava/util/ArrayList;",
        "Lcom/talvotra/model/Message;", "Lkotlin/collections/ArrayList;", "getInitialMessageList",
        "()Landroidx/lifecycle/MutableLiveData;", "toUserJid", "", "getToUserJid", "()Ljava/lang/String;",
        "setToUserJid", "(Ljava/lang/String;)V", "userRoster", "Lcom/talvotra/model/Roster;", "getUserRoster",
        "clearChat", "", "deleteLeastLikedMessagesOfUser", "Lkotlinx/coroutines/Job;", "jid", "deleteMessagesOfUser",
        "deleteRecentChatMessageOfUser", "deleteSelectedMessagesInDB", "messagesId", "", "deleteUnreadMessageSeparator",
        "getBroadcastMessageID", "kotlin.jvm.PlatformType", "messageId", "getMessage", "getMessagebody", "message",
        "getMessagesForUser", "", "getRoster", "isMessageExist", "", "isUserofGroup", "username", "loadInitialData",
        "fetch", "", "onCleared", "setUserJid", "starOrUnstarListOfMessages", "messageIds", "isStarred",
        "appchat_release"}, mv = {1, 1, 16})
public final class ChatViewModel extends ViewModel {

    public final ChatStorageHolder messageRepository;

    public final MutableLiveData<ArrayList<Message>> initialMessageList;

    public final RosterHolder userRepository;

    public final DatabaseManagers groupBroadCastRepository;

    /**
     * Loads the latest messages of the chat into the initial message list
     * <p>
     * [in] limit - Maximum number of messages to load
     */
    public final void loadInitialData(int limit) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new LoadInitialDataCoroutine(limit, null));
    }

    public final void loadUserRoster() {
        this.userRoster.setValue(this.userRepository.rosterDatabaseManager.getRosterByJid(this.toUserJid));
    }

    /**
     * Stars or unstars the messages in the database.
     */
    public final Job starOrUnstarListOfMessages(ArrayList<String> messageIds, boolean isStarred) {
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new StarMessagesCoroutine(this, messageIds, isStarred, null));
    }

    public final List<Message> getMessagesForUser(String jid) {
        return this.messageRepository.getMessageDatabaseManager().getChatMessages(jid);
    }

    /** Marks every message of the chat deleted (DeleteUserMessagesTask), in the background. */
    public final Job deleteMessagesOfUser(String jid) {
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new DeleteUserMessagesTask(this, jid, null));
    }

    /** Marks the chat's messages that are not starred deleted and points its recent chat at the last one left. */
    public final Job deleteLeastLikedMessagesOfUser(String jid) {
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new DeleteLeastLikedMessagesTask(this, jid, null));
    }

    /** Leaves the chat's recent chat with no last message (DeleteRecentChatMessageCoroutine). */
    public final Job deleteRecentChatMessageOfUser(String jid) {
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new DeleteRecentChatMessageCoroutine(this, jid, null));
    }

    @Override
    public void onCleared() {
        this.messageRepository.getDisposables().clear();
    }

    public String toUserJid;

    public final MutableLiveData<Roster> userRoster;

    public ChatViewModel(ChatStorageHolder chatStorageHolder, RosterHolder userRepository, DatabaseManagers databaseManagers) {
        this.messageRepository = chatStorageHolder;
        this.userRepository = userRepository;
        this.groupBroadCastRepository = databaseManagers;
        this.initialMessageList = new MutableLiveData<>();
        this.userRoster = new MutableLiveData<>();
        this.initialMessageList.setValue(new ArrayList());
    }

    public final Message getMessage(String messageId) {
        return this.messageRepository.getMessageDatabaseManager().findMessage(messageId);
    }

    @DebugMetadata(c = "com.misarel.newchat.ChatViewModel$loadInitialData$1",
            f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
    private final class LoadInitialDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        private CoroutineScope coroutineScope;
        private final int limit;

        private LoadInitialDataCoroutine(int limit, Continuation completion) {
            super(2, completion);
            this.limit = limit;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            LoadInitialDataCoroutine loadInitialDataCoroutine = new LoadInitialDataCoroutine(limit, completion);
            loadInitialDataCoroutine.coroutineScope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) loadInitialDataCoroutine;
        }

        @Override
        public final Object invoke(Object value, Object completion) {
            return ((LoadInitialDataCoroutine) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ArrayList allMessages = new ArrayList((ArrayList) initialMessageList.getValue());
            String chatUserJid = toUserJid;
            // Latest non-deleted messages of the chat, newest first
            QueryBuilder<Message> queryBuilder = MisaRelApplication.getDaoSession().messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.IsDeleted.eq(false));
            queryBuilder.orderDesc(MessageDao.Properties.MsgTime);
            queryBuilder.where(MessageDao.Properties.ChatUser.eq(chatUserJid));
            queryBuilder.limit(limit);
            List<Message> messages = queryBuilder.list();
            allMessages.addAll(CollectionsKt.asReversed(messages));
            initialMessageList.postValue(allMessages);
            return Unit.INSTANCE;
        }
    }
}
