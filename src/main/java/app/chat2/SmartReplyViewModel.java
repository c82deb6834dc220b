package app.chat2;

import app.base.MisaRelApplication;
import app.dashboard2.ChatStorageHolder;
import app.dashboard2.DatabaseManagers;
import app.dashboard2.RosterHolder;
import com.talvotra.model.Message;
import com.talvotra.model.Recent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Holds the recipient, a message list and the suggestions derived from it. sessionId is random per
 * instance and names the remote user in every request.
 */
public final class SmartReplyViewModel extends androidx.lifecycle.ViewModel {
    public final ChatStorageHolder messageRepository;
    public final r.r.u_2<List<Message>> messagesLiveData;
    public final DatabaseManagers groupBroadCastRepository;
    public final RosterHolder userRepository;
    public final String sessionId;
    public final r.r.s_2<List<f.t.e.c0.b.c.c>> suggestions;
    public String recipientJid;

    public SmartReplyViewModel(ChatStorageHolder messageRepository, RosterHolder userRepository, DatabaseManagers groupBroadCastRepository) {
        this.messageRepository = messageRepository;
        this.userRepository = userRepository;
        this.groupBroadCastRepository = groupBroadCastRepository;
        String uuid = UUID.randomUUID().toString();
        this.sessionId = uuid;
        this.suggestions = new r.r.s_2<>();
        this.messagesLiveData = new r.r.u_2<>();
        r.r.s_2<List<f.t.e.c0.b.c.c>> mediator = this.suggestions;
        SmartReplyObserver observer = new SmartReplyObserver<>(this);
        // Adds the message list as a source of the suggestions
        r.r.s_2.a source = new r.r.s_2.a<>(this.messagesLiveData, observer);
        r.r.s_2.a existing = mediator.k.b(this.messagesLiveData, source);
        if (existing != null && existing.b != observer) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (existing == null && mediator.b()) {
            source.a();
        }
    }

    public final void addMessage(Message message, String toUser) {
        this.recipientJid = toUser;
        // The current list is reused and grows in place, while the observer reads only its last
        // element.
        List<Message> messages = (List<Message>) this.messagesLiveData.a();
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // A null message only updates the recipient. Otherwise suggestions are cleared before the
        // new list is posted, so old replies never show for the new message.
        if (message != null) {
            clearMessages();
            messages.add(message);
            this.messagesLiveData.a(messages);
        }
    }

    public final List<Message> getMessages(String jid) {
        return this.messageRepository.messageDatabaseManager.getMessages(jid);
    }

    public final void clearMessages() {
        this.suggestions.a(new ArrayList());
    }

    /**
     * Null and empty member lists both give false.
     */
    public final boolean hasGroupMembers(String groupId) {
        Collection collection = this.groupBroadCastRepository.groupDatabaseManager.getGroupMembers(groupId);
        return !(collection == null || collection.isEmpty());
    }

    public final Message getMessage(String jid) {
        return this.messageRepository.messageDatabaseManager.getMessage(jid);
    }

    public final boolean isMemberOfGroup(String groupId, String jid) {
        return this.groupBroadCastRepository.groupDatabaseManager.countGroupMember(groupId, jid) > 0;
    }

    public final void updateRecent(Recent recent) {
        MisaRelApplication.getDaoSession().recentDao.update(recent);
    }
}
