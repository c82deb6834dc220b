package com.misarel.newchat;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SuggestionAdapter;
import app.base.MediaMessageHelper;
import app.chat.R;
import app.chat.adapter.ChatAdapter;
import app.chat.groups.MessageViewActivity;
import app.chat.messageaction.MessageActionListener;
import app.chat2.AttachmentPreviewFragment;
import app.chat2.ChatTarget;
import app.chat2.FilePathIntentSetter;
import app.chat2.MediaPathHandler;
import app.chat2.MessageSender;
import app.di.factories.ViewModelFactory;
import app.files.FileListDialog;
import app.util2.AppUtilsKt;
import com.misarel.mediagallery.MediaPreviewActivity;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.MessageDetail;
import com.talvotra.models.ContactMessage;
import com.talvotra.model.Message;
import com.talvotra.model.Roster;
import com.talvotra.utils.DeleteApiUtils;
import com.talvotra.utils.ForwardApiUtils;
import com.talvotra.models.ForwardMessage;
import com.talvotra.models.MultipleImages;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

import dagger.android.AndroidInjection;
import f.a.share.model.ChatPayload;
import io.reactivex.subjects.PublishSubject;

/**
 * The chat screen of one user, group or broadcast. Opened with the extras "jid" and "chat_type";
 * optional: "message_id" (message to show), "POST_REQUEST" with "POST_ID"/"POST_URL" (interest in
 * a post), "SEND_FRIEND_POST_CHAT" with "POST_IMAGE_PATH" (like a friend's post), "from_forward"
 * with "chatmessage" (ids of messages to forward here), "selected_images" (captioned pictures from
 * MediaPreviewActivity), "selected_video" with "selected_video_caption" (a video captioned there).
 * Files confirmed in FileListDialog are sent by their kind. Messages go out through the chat service;
 * incoming ones, status ticks, typing and presence come back through ChatBaseActivity's hooks.
 */
public class ChatActivity extends AttachmentPreviewFragment implements MessageActionListener,
        ForwardApiUtils.OnAccessGranted, DeleteApiUtils.OnRevoke, FileListDialog.OnFileActionListener {

    public static final String TAG = ChatActivity.class.getSimpleName();

    public Application mainApplication;
    public ViewModelFactory chatViewModelFactory;

    public Roster roster;
    public boolean isBlocked;
    public boolean isActionMode;
    public boolean isLoadingMessages;
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    public final PublishSubject<Boolean> scrollDownSubject = PublishSubject.create();
    public SuggestionAdapter replySugesstionAdapter;
    public String postId;
    public String postUrl;
    public String imagePathToSendFriend;

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ChatAdapter chatAdapter;
    private EditText messageInput;
    private ImageView sendButton;
    private View emptyStateView;
    private View scrollDownButton;
    private TextView unreadCountView;
    private View suggestionsView;
    private View chatView;
    private TextView toolbarTitle;
    private TextView lastSeenText;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Intent intent = getIntent();
        chatTarget = new ChatTarget(intent.getStringExtra("chat_type"), intent.getStringExtra("jid"));
        messageId = intent.getStringExtra("message_id");
        isInterestedMode = intent.getBooleanExtra("POST_REQUEST", false);
        postId = intent.getStringExtra("POST_ID");
        postUrl = intent.getStringExtra("POST_URL");
        imagePathToSendFriend = intent.getStringExtra("POST_IMAGE_PATH");

        recyclerView = findViewById(R.id.view_chat_list);
        messageInput = findViewById(R.id.edit_chat_message);
        sendButton = findViewById(R.id.image_send);
        emptyStateView = findViewById(R.id.text_empty_view);
        scrollDownButton = findViewById(R.id.image_scroll_down);
        unreadCountView = findViewById(R.id.text_unread_count);
        suggestionsView = findViewById(R.id.view_suggestions);
        chatView = findViewById(R.id.view_chat);
        toolbarTitle = findViewById(R.id.text_toolbar);
        lastSeenText = findViewById(R.id.text_last_seen);
        recyclerChatAttachment = findViewById(R.id.recycler_chat_attachment);
        pageIndicatorOne = findViewById(R.id.page_indicator_one);
        pageIndicatorTwo = findViewById(R.id.page_indicator_two);
        progressDialog = new ProgressDialog(this);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        chatAdapter = new ChatAdapter(this, messageList);
        chatAdapter.messageActionListener = this;
        recyclerView.setAdapter(chatAdapter);

        sendButton.setEnabled(false);
        messageInput.addTextChangedListener(new app.chat2.SendButtonTextWatcher(this));
        sendButton.setOnClickListener(view -> sendTextMessage());
        scrollDownButton.setOnClickListener(new app.chat2.ScrollToBottomListener(this));
        recyclerView.setOnTouchListener(new app.chat2.KeyboardDismissTouchListener(this));

        roster = getRosterModel();
        if (roster != null) {
            isBlocked = Boolean.TRUE.equals(roster.getIsBlock());
        }
        updateUserInfo();
        refreshChatList(this);

        if (intent.getBooleanExtra("SEND_FRIEND_POST_CHAT", false) && imagePathToSendFriend != null) {
            new app.chat2.SendLikeMessageRunnable(this).run();
        }
        if (intent.getBooleanExtra("from_forward", false)) {
            forwardMessages(intent.getStringArrayListExtra("chatmessage"));
        }
        ArrayList<MultipleImages> images = intent.getParcelableArrayListExtra("selected_images");
        if (images != null) {
            sendImages(images);
        }
        String video = intent.getStringExtra("selected_video");
        if (video != null) {
            sendMediaFile("video", video, new java.io.File(video).getName(),
                    intent.getStringExtra("selected_video_caption"));
        }
        if (chatUtils != null) {
            chatUtils.getLastActivity(this, chatTarget.toUser, false);
        }
    }

    public MessageSender getMessageSender() {
        return messageSender;
    }

    public SharedPreferenceManager getSharedPreferenceManager() {
        return sharedPreferenceManager;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public View getSuggestionsView() {
        return suggestionsView;
    }

    public Roster getRoster() {
        return roster;
    }

    public String getJid() {
        return chatTarget.toUser;
    }

    public String getRosterType() {
        return chatTarget.chatType;
    }

    @Override
    public ChatAdapter getChatAdapter() {
        return chatAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ImageView getSendButton() {
        return sendButton;
    }

    @Override
    public View getEmptyStateView() {
        return emptyStateView;
    }

    @Override
    public View getScrollDownButton() {
        return scrollDownButton;
    }

    @Override
    public TextView getUnreadCountView() {
        return unreadCountView;
    }

    @Override
    public View getChatView() {
        return chatView;
    }

    /**
     * Sends the typed text (as a reply when one is pending) and clears the input.
     */
    private void sendTextMessage() {
        String text = messageInput.getText().toString().trim();
        if (text.isEmpty() || isBlocked) {
            return;
        }
        if (isInterestedMode) {
            new app.chat2.SendInterestedMessageRunnable(this).run();
        } else {
            sendMessage(messageSender.createTextMessage(chatTarget.toUser, text, sessionId));
        }
        messageInput.setText("");
    }

    /**
     * Adds the message to the list, stores it with its recent chat and hands it to the chat
     * service (a message not sent now stays unsent, status N, for the next connection).
     */
    public void sendMessage(Message message) {
        messageList.add(message);
        chatAdapter.notifyItemInserted(messageList.size() - 1);
        recyclerView.scrollToPosition(messageList.size() - 1);
        MediaMessageHelper.sendChatMessage(this, message, chatTarget.chatType);
        resetSendState();
    }

    /**
     * MediaPathHandler's answer for audio longer than the stored limit: nothing is sent, the user
     * is told the limit.
     */
    public void sendMediaMessage(String duration, String type) {
        hideMediaProgress();
        AppUtilsKt.showToast(this, getString(R.string.msg_maximum_audio_record,
                SharedPreferenceManager.instance.getStringFromPreference(com.talvotra.utils.Constants.AUDIO_LIMIT)));
    }

    /**
     * A file confirmed in FileListDialog (the payload's caption is its kind, messageId its path,
     * chatType its name, body its duration): audio goes through MediaPathHandler (duration limit),
     * a video to MediaPreviewActivity for a caption, any other file out as a document.
     */
    @Override
    public void onFileConfirmed(ChatPayload payload) {
        if ("audio".equals(payload.caption)) {
            new MediaPathHandler(this, payload.body).invoke(payload.messageId);
        } else if ("video".equals(payload.caption)) {
            Intent preview = new Intent(this, MediaPreviewActivity.class);
            new FilePathIntentSetter(this, payload.messageId).invoke(preview);
            startActivity(preview);
        } else {
            sendMediaFile("image".equals(payload.caption) ? "image" : "file", payload.messageId, payload.chatType, "");
        }
    }

    @Override
    public void onCancel() {
        for (androidx.fragment.app.Fragment shown : getSupportFragmentManager().getFragments()) {
            if (shown instanceof FileListDialog) {
                ((FileListDialog) shown).dismiss();
            }
        }
    }

    /**
     * A media message of the given type for a file on the device, sent as the image messages are
     * (MediaService uploads it, then the message goes out).
     */
    private void sendMediaFile(String type, String path, String fileName, String caption) {
        kotlin.Pair<Message, MessageDetail> built = messageSender.buildMessage(chatTarget.toUser, type, sessionId);
        MediaDetail media = built.getSecond().media;
        media.setLocalPath(path);
        media.setFileName(fileName);
        media.setCaption(caption);
        built.getFirst().setMsgBody(built.getSecond());
        sendMessage(built.getFirst());
    }

    public void hideMediaProgress() {
        setProgressVisible(false);
    }

    public void onInterestSent() {
        isInterestedMode = false;
        postId = null;
        postUrl = null;
    }

    @Override
    public void resetSendState() {
        sessionId = "";
    }

    @Override
    public void clearSmartReplies() {
        if (replySugesstionAdapter != null) {
            replySugesstionAdapter.suggestions.clear();
            replySugesstionAdapter.notifyDataSetChanged();
        }
        suggestionsView.setVisibility(View.GONE);
    }

    @Override
    public void onInputReady() {
        ready = true;
    }

    public void clearInputFocus() {
        messageInput.clearFocus();
        dismissKeyboard();
    }

    public void updateUserInfo() {
        toolbarTitle.setText(com.talvotra.utils.Utils.getIdFromJid(chatTarget.toUser));
    }

    public void updateBlockStatus() {
        messageInput.setEnabled(!isBlocked);
        sendButton.setEnabled(!isBlocked && messageInput.getText().length() > 0);
    }

    /**
     * Selects or unselects the message at the given position; the last unselect ends the action
     * mode.
     */
    public void toggleMessageSelection(int position) {
        String mid = messageList.get(position).getMid();
        if (selectedMessageIds.contains(mid)) {
            selectedMessageIds.remove(mid);
        } else {
            selectedMessageIds.add(mid);
        }
        chatAdapter.notifyItemChanged(position);
        if (selectedMessageIds.isEmpty() && actionMode != null) {
            actionMode.finish();
        }
    }

    public static void onMessageLongPressed(ChatActivity activity, int position) {
        activity.toggleMessageSelection(position);
    }

    /**
     * Reloads this chat's messages from the database.
     */
    public static void refreshChatList(ChatActivity activity) {
        activity.messageList.clear();
        activity.messageList.addAll(activity.getViewModel().getMessagesForUser(activity.chatTarget.toUser));
        activity.chatAdapter.notifyDataSetChanged();
        updateChatView(activity);
    }

    /**
     * Shows the empty-state text when there is no message and the input only when not blocked.
     */
    public static void updateChatView(ChatActivity activity) {
        activity.emptyStateView.setVisibility(activity.messageList.isEmpty() ? View.VISIBLE : View.GONE);
        activity.chatView.setVisibility(activity.isBlocked ? View.GONE : View.VISIBLE);
    }

    /**
     * Older messages are part of the list loaded by refreshChatList; the flag keeps a second load
     * from starting while one runs.
     */
    public static void loadPreviousMessages(ChatActivity activity) {
        activity.isLoadingMessages = true;
        activity.isLoadingMessages = false;
    }

    /** MediaPathHandler's answer for a voice message within the limit: it goes out. */
    public static void openMessageDetail(ChatActivity activity, Message message) {
        activity.sendMessage(message);
    }

    /** Message info: MessageViewActivity shows the message and its delivered and seen state. */
    private static void openMessageInfo(ChatActivity activity, Message message) {
        activity.startActivity(new Intent(activity, MessageViewActivity.class)
                .putExtra("messageId", message.getMid())
                .putExtra("chat_type", activity.chatTarget.chatType));
    }

    /**
     * Pictures captioned in MediaPreviewActivity: each is copied into a new image message, stored
     * and uploaded (MediaService sends the message once its file is up).
     */
    private void sendImages(List<MultipleImages> images) {
        for (MultipleImages image : images) {
            Message message = messageSender.createImageMessage(chatTarget.toUser, image.getImagePath(),
                    image.getImageCaption(), sessionId);
            messageList.add(message);
            chatAdapter.notifyItemInserted(messageList.size() - 1);
            MediaMessageHelper.sendChatMessage(this, message, chatTarget.chatType);
        }
        resetSendState();
        updateChatView(this);
    }

    /**
     * Messages forwarded into this chat: copies of the stored messages, sent to the chat user.
     */
    private void forwardMessages(ArrayList<String> messageIds) {
        if (messageIds == null) {
            return;
        }
        for (String id : messageIds) {
            Message original = getViewModel().getMessage(id);
            if (original != null && original.getMsgBody() != null) {
                sendMessage(messageSender.createTextMessage(chatTarget.toUser,
                        original.getMsgBody().getMessage(), ""));
            }
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        if (message == null || !chatTarget.toUser.equals(message.getChatUser())) {
            return;
        }
        if (findMessageIndex(message.getMid()) == -1) {
            // The broadcast's copy carries its body but no database session: set the body again so
            // the copy reads it without one.
            message.setMsgBody(message.msgBody);
            messageList.add(message);
            chatAdapter.notifyItemInserted(messageList.size() - 1);
            if (isScrolledToBottom) {
                recyclerView.scrollToPosition(messageList.size() - 1);
            } else {
                unreadMessageCount++;
            }
        }
        updateChatView(this);
    }

    @Override
    public void onMsgStatusUpdated(String messageId) {
        int index = findMessageIndex(messageId);
        Message updated = getViewModel().getMessage(messageId);
        if (index != -1 && updated != null) {
            messageList.set(index, updated);
            chatAdapter.updateMessageAt(index, messageId);
        }
    }

    @Override
    public void setTypingStatus(String userName, String userId, String message) {
        // A one-to-one chat state names its user in userName; userId (the group) is then empty.
        if (chatTarget.toUser.equals(userId.isEmpty() ? userName : userId)) {
            lastSeenText.setText("composing".equals(message) ? getString(R.string.msg_typing) : "");
        }
    }

    @Override
    public void setAvailability(long lastSeen, boolean isPresenceChanged) {
        lastSeenText.setText(chatTimeUtils.getLastSeenTime(this, lastSeen, false));
    }

    @Override
    public void onMessagesClearedOrDeleted() {
        refreshChatList(this);
    }

    @Override
    public void onQueryChanged(String text) {
    }

    @Override
    public void onMessageOpen(Message item) {
        openMessageInfo(this, item);
    }

    @Override
    public void onMessageOpenAt(Message item, int pos) {
        if (!selectedMessageIds.isEmpty()) {
            toggleMessageSelection(pos);
        }
    }

    @Override
    public void onMessageOpenWithText(Message item, int pos, String text) {
        openMessageInfo(this, item);
    }

    @Override
    public void onContactMessageOpen(Message mComposedMessage, int position, String mUserId,
            ContactMessage contactMessage) {
        openMessageInfo(this, mComposedMessage);
    }

    @Override
    public void onMessageDelete(Message item) {
        onMessageDeleteAt(item, findMessageIndex(item.getMid()));
    }

    @Override
    public void onMessageDeleteAt(Message item, int pos) {
        if (pos != -1) {
            messageList.remove(pos);
            chatAdapter.notifyItemRemoved(pos);
        }
        messageSender.sendRecall(chatTarget.toUser, chatTarget.chatType, java.util.Collections.singletonList(item.getMid()));
    }

    @Override
    public void onMessageCopy(Message item) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", item.getMsgBody().getMessage()));
    }

    @Override
    public void onMessageCopyAt(Message item, int pos) {
        onMessageCopy(item);
    }

    @Override
    public void onMessageForward(Message item) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(item.getMid());
        startActivity(new Intent(this, com.misarel.activities.ForwardMessageActivity.class)
                .putStringArrayListExtra("chatmessage", ids));
    }

    @Override
    public void onMessageForwardAt(Message item, int pos) {
        onMessageForward(item);
    }

    @Override
    public void onMessageInfo(Message item, int pos) {
        openMessageInfo(this, item);
    }

    @Override
    public void onAccessGranted(List<? extends ForwardMessage> updatedForwardMessages, boolean isSuccessful) {
        LogMessage.d(TAG, "onAccessGranted " + isSuccessful);
    }

    @Override
    public void isRevokeSuccessful(boolean isSuccessful) {
        LogMessage.d(TAG, "isRevokeSuccessful " + isSuccessful);
    }
}
