package app.chat2;

import android.app.Activity;
import android.view.ActionMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.call.ChatMessageHelper;
import app.call.EmojiKeyboardController;
import app.call.EmptyHolder;
import app.chat.adapter.ChatAdapter;
import app.di.factories.ViewModelFactory;
import app.network.ApiCalls;
import chat.base.ChatBaseActivity;
import com.talvotra.model.Message;
import com.talvotra.model.Recent;
import com.talvotra.model.Roster;
import com.talvotra.utils.ChatTimeUtils;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.InviteContactUtils;
import com.talvotra.utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the chat screen. It holds the members the injector writes and the state the chat
 * helpers (observers, listeners, watchers of app.chat2) read and write: the message list, the
 * selection, the chat target and the views they show or hide. The screen itself
 * (com.misarel.newchat.ChatActivity) finds the views and fills the state.
 */
public abstract class AttachmentPreviewFragment extends ChatBaseActivity {

    public ApiCalls apiService;
    public EmptyHolder emptyHolder;
    public ChatMessageHelper chatMessageHelper;
    public ChatViewUtils chatViewUtils;
    public InviteContactUtils inviteContactUtils;
    public SharedPreferenceManager sharedPreferenceManager;
    public ChatTimeUtils chatTimeUtils;
    public MessageSender messageSender;
    public ChatUtils chatUtils;
    public ViewModelFactory viewModelFactory;

    /**
     * Messages of the open chat, oldest first. The chat adapter shows this same list.
     */
    public final ArrayList<Message> messageList = new ArrayList<>();

    /**
     * Ids of the messages selected by a long press.
     */
    public final ArrayList<String> selectedMessageIds = new ArrayList<>();

    /**
     * Chat type and jid of the open chat, set from the intent's "chat_type" and "jid".
     */
    public ChatTarget chatTarget;

    public ActionMode actionMode;
    public int unreadMessageCount;
    public boolean isScrolledToBottom = true;
    public boolean smartReplyEnabled;
    public boolean composeEnabled;
    public boolean isInterestedMode;
    public boolean ready;

    /**
     * Id of the message being replied to; empty when the next message is no reply.
     */
    public String sessionId = "";

    /**
     * Id of the message the screen was opened for (the intent's "message_id").
     */
    public String messageId;

    public RecyclerView recyclerChatAttachment;
    public ImageView pageIndicatorOne;
    public ImageView pageIndicatorTwo;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ChatViewModel viewModel;
    private SmartReplyViewModel smartReplyViewModel;
    private EmojiKeyboardController emojiPopup;

    public ApiCalls getApiService() {
        return apiService;
    }

    public ChatTarget getChatTarget() {
        return chatTarget;
    }

    public String getUserJid() {
        return chatTarget.toUser;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getCurrentUserJid() {
        return SharedPreferenceManager.instance.getUserJidFromPreference();
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public ChatViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, viewModelFactory).get(ChatViewModel.class);
        }
        return viewModel;
    }

    public SmartReplyViewModel getSmartReplyViewModel() {
        if (smartReplyViewModel == null) {
            smartReplyViewModel = new ViewModelProvider(this, viewModelFactory).get(SmartReplyViewModel.class);
        }
        return smartReplyViewModel;
    }

    public EmojiKeyboardController getEmojiPopup() {
        if (emojiPopup == null) {
            emojiPopup = new EmojiKeyboardController(this);
        }
        return emojiPopup;
    }

    /**
     * The roster entry of the chat user, read from the roster table.
     */
    public Roster getRosterModel() {
        return app.chat.store.DataCleaner.rosterRepository.getRosterByJid(chatTarget.toUser);
    }

    public abstract ChatAdapter getChatAdapter();

    public abstract RecyclerView getRecyclerView();

    public abstract ImageView getSendButton();

    public abstract View getEmptyStateView();

    public abstract View getScrollDownButton();

    public abstract TextView getUnreadCountView();

    public abstract View getChatView();

    /**
     * Clears the input after a send: no reply is pending any more.
     */
    public abstract void resetSendState();

    public abstract void clearSmartReplies();

    public abstract void onInputReady();

    /**
     * Position of the message with the given id in messageList, or -1.
     */
    public Integer findMessageIndex(String mid) {
        for (int i = 0; i < messageList.size(); i++) {
            if (mid.equals(messageList.get(i).getMid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Points the recent-chat entry at the given last message and stores it.
     */
    public void updateRecentChat(Recent recent, Message lastMessage, List<Message> messages) {
        recent.setMid(lastMessage.getMid());
        recent.setMsgTime(lastMessage.getMsgTime());
        getSmartReplyViewModel().updateRecent(recent);
    }

    public void setProgressVisible(boolean visible) {
        View progress = findViewById(app.chat.R.id.progress_send_image);
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void dismissKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * The reply bar's owner: reads the chat target of the screen it belongs to.
     */
    public final class MessageOwner {
        public final AttachmentPreviewFragment outer = AttachmentPreviewFragment.this;
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
