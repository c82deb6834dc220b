/*
 * Holds the state behind smart replies. Each added message is posted through messagesLiveData,
 * which the suggestions mediator watches through SmartReplyObserver to compute replies. The other
 * methods read messages, group users and recents through the injected repositories. addMessage
 * sets recipientJid, which the observer must match before any suggestion is made.
 */
package app.chat2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.MisaRelApplication;
import app.dashboard2.ChatStorageHolder;
import app.dashboard2.DatabaseManagers;
import app.dashboard2.RosterHolder;
import com.talvotra.model.Message;
import com.talvotra.model.Recent;

import smartreply.Suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public final class SmartReplyViewModel extends androidx.lifecycle.ViewModel {
    public final ChatStorageHolder messageRepository;
    public final MutableLiveData<List<Message>> messagesLiveData;
    public final DatabaseManagers groupBroadCastRepository;
    public final RosterHolder userRepository;
    public final String sessionId;
    public final MediatorLiveData<List<Suggestion>> suggestions;
    public String recipientJid;
    private final List<Message> messageList = new ArrayList<>();

    public SmartReplyViewModel(ChatStorageHolder messageRepository, RosterHolder userRepository, DatabaseManagers groupBroadCastRepository) {
        this.messageRepository = messageRepository;
        this.userRepository = userRepository;
        this.groupBroadCastRepository = groupBroadCastRepository;
        // One random id per view model instance. SmartReplyObserver uses it as the user id of
        // every remote entry, so all of them count as one participant.
        String uuid = UUID.randomUUID().toString();
        this.sessionId = uuid;
        this.suggestions = new MediatorLiveData<>();
        this.messagesLiveData = new MutableLiveData<>();
        MediatorLiveData<List<Suggestion>> mediator = this.suggestions;
        SmartReplyObserver observer = new SmartReplyObserver<>(this);
        // Adds the message list as a source of the suggestions
        mediator.addSource(this.messagesLiveData, observer);
    }

    /**
     * synchronized because it writes recipientJid and appends to the shared list. A null message
     * still updates recipientJid but posts nothing.
     */
    public final synchronized void addMessage(Message message, String toUser) {
        this.recipientJid = toUser;
        // The running list is kept here and grows in place; each post carries a copy, while the
        // observer reads only its last element.
        List<Message> messages = this.messageList;
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (message != null) {
            // Clearing first posts an empty suggestion list, so old replies vanish even when the
            // new message does not qualify.
            clearMessages();
            messages.add(message);
            this.messagesLiveData.postValue(new ArrayList<>(messages));
        }
    }

    public final List<Message> getMessages(String jid) {
        return this.messageRepository.getMessageDatabaseManager().getChatMessages(jid);
    }

    public final void clearMessages() {
        // Posts an empty list, so observers of the suggestions see no replies until the next
        // result.
        this.suggestions.postValue(new ArrayList<>());
    }

    public final boolean hasGroupMembers(String groupId) {
        Collection collection = this.groupBroadCastRepository.groupUserDatabaseManager.getGroupUsers(groupId);
        // A null result and an empty result both count as no members.
        return !(collection == null || collection.isEmpty());
    }

    public final Message getMessage(String jid) {
        return this.messageRepository.getMessageDatabaseManager().findMessage(jid);
    }

    public final boolean isMemberOfGroup(String groupId, String jid) {
        // True when at least one row matches the group and jid pair.
        return this.groupBroadCastRepository.groupUserDatabaseManager.countGroupUsers(groupId, jid) > 0;
    }

    public final void updateRecent(Recent recent) {
        // Writes straight through the application's DAO session rather than through any injected
        // repository.
        MisaRelApplication.getDaoSession().recentDao.update(recent);
    }
}
