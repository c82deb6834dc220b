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
import com.talvotra.models.TransactionDetail;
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
    private View replyView;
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
        // A tap on a group's title opens its info (members, leave).
        toolbarTitle.setOnClickListener(view -> new app.chat2.GroupInfoLauncher<>(this).accept(kotlin.Unit.INSTANCE));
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
        // Scrolled up, the jump-to-latest button shows with the count of messages come since.
        app.chat2.ScrollPositionConsumer<Object> scrollPosition = new app.chat2.ScrollPositionConsumer<>(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                scrollPosition.accept(dy);
            }
        });
        getDisposables().add(scrollDownSubject.subscribe(new app.chat2.ShowHideConsumer<>(this)));
        recyclerView.setOnTouchListener(new app.chat2.KeyboardDismissTouchListener(this));
        // A tap on a row toggles it while a selection is open; a long press starts one.
        com.talvotra.utils.ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new app.chat2.ChatItemClickListener(this))
                .setOnItemLongClickListener(new app.chat2.ChatLongClickListener(this));
        chatAdapter.selected = selectedMessageIds;
        String language = SharedPreferenceManager.instance.getStringFromPreference("LanguageCode");
        if (language != null && !language.isEmpty()) {
            chatAdapter.targetLanguage = language;
        }
        replyView = findViewById(R.id.view_reply);
        replyView.findViewById(R.id.close_reply).setOnClickListener(view -> resetSendState());
        findViewById(R.id.image_attachment).setOnClickListener(view -> recyclerChatAttachment.setVisibility(
                recyclerChatAttachment.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.image_record).setOnClickListener(view -> recordVoice());
        recyclerChatAttachment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerChatAttachment.setAdapter(new app.chat.adapter.AttachmentAdapter(this, attachmentCallbacks()));
        recyclerChatAttachment.addOnScrollListener(new app.chat2.PageIndicatorScrollListener(this));

        // Smart replies: each received text feeds the view model; its suggestions show above the
        // input, and a tap on one puts it in the input.
        replySugesstionAdapter = new SuggestionAdapter(this, suggestion -> messageInput.setText(suggestion));
        ((RecyclerView) suggestionsView).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) suggestionsView).setAdapter(replySugesstionAdapter);
        getSmartReplyViewModel().suggestions.observe(this, new app.chat2.SuggestionsConsumer<>(this));

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The contact's roster (its block state) reaches the screen through RosterUpdateConsumer,
        // read as the screen starts and again when the block list changes.
        getViewModel().toUserJid = chatTarget.toUser;
        getViewModel().userRoster.observe(this, rosterModel -> {
            if (rosterModel != null) {
                new app.chat2.RosterUpdateConsumer<>(this).accept(rosterModel);
            }
        });
        updateUserInfo();
        refreshChatList(this);

        if (savedInstanceState == null && intent.getBooleanExtra("SEND_FRIEND_POST_CHAT", false) && imagePathToSendFriend != null) {
            new app.chat2.SendLikeMessageRunnable(this).run();
        }
        if (savedInstanceState == null && intent.getBooleanExtra("from_forward", false)) {
            forwardMessages(intent.getStringArrayListExtra("chatmessage"));
        }
        ArrayList<MultipleImages> images = intent.getParcelableArrayListExtra("selected_images");
        if (savedInstanceState == null && images != null) {
            sendImages(images);
        }
        String video = intent.getStringExtra("selected_video");
        if (savedInstanceState == null && video != null) {
            sendMediaFile("video", video, new java.io.File(video).getName(),
                    intent.getStringExtra("selected_video_caption"));
        }
        // Last seen is a user's: a group or broadcast has none.
        if (chatUtils != null && "chat".equals(chatTarget.chatType)) {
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
     * Sends the typed text (as a reply when one is pending; as a chat request to one who is not a
     * friend yet) and clears the input.
     */
    private void sendTextMessage() {
        String text = messageInput.getText().toString().trim();
        if (text.isEmpty() || isBlocked) {
            return;
        }
        Roster current = getRosterModel();
        if (isInterestedMode) {
            new app.chat2.SendInterestedMessageRunnable(this).run();
        } else if (current != null && "chat".equals(chatTarget.chatType) && !Boolean.TRUE.equals(current.getIsFriend())) {
            // Not a friend yet: the text goes as a chat request, which the other side accepts or
            // rejects.
            sendMessage(messageSender.createChatMessage(chatTarget.toUser, text, sessionId));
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
     * a picture or a video to MediaPreviewActivity for a caption, any other file out as a document.
     */
    @Override
    public void onFileConfirmed(ChatPayload payload) {
        if ("audio".equals(payload.caption)) {
            new MediaPathHandler(this, payload.body).invoke(payload.messageId);
        } else if ("video".equals(payload.caption)) {
            Intent preview = new Intent(this, MediaPreviewActivity.class);
            new FilePathIntentSetter(this, payload.messageId).invoke(preview);
            startActivity(preview);
        } else if ("image".equals(payload.caption)) {
            previewPicture(payload.messageId);
        } else {
            sendMediaFile("file", payload.messageId, payload.chatType, "");
        }
    }

    /** A picture goes to MediaPreviewActivity for a caption; it comes back in "selected_images". */
    private void previewPicture(String path) {
        ArrayList<app.imagepicker.model.Image> pictures = new ArrayList<>();
        pictures.add(new app.imagepicker.model.Image(path));
        startActivity(new Intent(this, MediaPreviewActivity.class).putParcelableArrayListExtra("selected_images", pictures)
                .putExtra("user_jid", chatTarget.toUser).putExtra("is_image", true));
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

    /** The voice note being recorded from the composer's mic. */
    private app.ui.voice.VoiceRecordController voiceRecorder;

    /**
     * The composer's mic: a dialog records a voice note (its time, the pulsing mic); its Send stops
     * the recording and sends the file as a picked audio file goes, its Cancel (or Back) drops it.
     */
    private void recordVoice() {
        View content = getLayoutInflater().inflate(R.layout.dialog_voice_record, null);
        voiceRecorder = new app.ui.voice.VoiceRecordController(this, view -> {
            boolean send = view != null && voiceRecorder.state == 1;
            voiceRecorder.stopRecording(send);
            if (send) {
                new MediaPathHandler(this, new app.call.MediaDurationHelper().getFormattedDuration(this, voiceRecorder.outputPath))
                        .invoke(voiceRecorder.outputPath);
            }
        });
        voiceRecorder.titleText = content.findViewById(R.id.text_record_time);
        voiceRecorder.micImage = content.findViewById(R.id.image_record_mic);
        voiceRecorder.statusText = content.findViewById(R.id.text_record_status);
        voiceRecorder.statusText.setOnClickListener(voiceRecorder.clickListener);
        voiceRecorder.dialog = new androidx.appcompat.app.AlertDialog.Builder(this).setView(content)
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> voiceRecorder.clickListener.onClick(null))
                .show();
        voiceRecorder.startRecording();
    }

    private static final int REQUEST_FILES = 201;
    private static final int REQUEST_CAMERA = 202;
    private static final int REQUEST_CONTACT = 203;

    /** Largest file the picked-files dialog lets through (its "30 MB" check). */
    private static final long MAX_FILE_SIZE = 30L * 1024 * 1024;

    /** The kind the open picker was asked for (its files are that kind when their type is unknown). */
    private String pickedKind = "application";

    /** Where the camera writes the picture being taken. */
    private java.io.File cameraFile;

    /**
     * The attach panel's slots: page one holds document, camera, gallery and audio; page two
     * location, contact, send money and request money.
     */
    private app.chat.adapter.AttachmentCallbackHolder attachmentCallbacks() {
        app.chat.adapter.AttachmentCallbackHolder callbacks = new app.chat.adapter.AttachmentCallbackHolder();
        callbacks.firstCallback = (view, page, label) -> onAttachmentSelected(page * 4);
        callbacks.secondCallback = (view, page, label) -> onAttachmentSelected(page * 4 + 1);
        callbacks.thirdCallback = (view, page, label) -> onAttachmentSelected(page * 4 + 2);
        callbacks.fourthCallback = (view, page, label) -> onAttachmentSelected(page * 4 + 3);
        return callbacks;
    }

    private void onAttachmentSelected(int option) {
        recyclerChatAttachment.setVisibility(View.GONE);
        if (option == 0 || option == 2 || option == 3) {
            pickedKind = option == 0 ? "application" : option == 2 ? "image" : "audio";
            String[] types = option == 0 ? new String[]{"*/*"}
                    : option == 2 ? new String[]{"image/*", "video/*"} : new String[]{"audio/*"};
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(types.length == 1 ? types[0] : "*/*").putExtra(Intent.EXTRA_MIME_TYPES, types)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_FILES);
        } else if (option == 1) {
            cameraFile = new java.io.File(getExternalCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, androidx.core.content.FileProvider.getUriForFile(this,
                            "com.dralelix.wakanda.provider", cameraFile)), REQUEST_CAMERA);
        } else if (option == 4) {
            shareLocation();
        } else if (option == 5) {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
        } else {
            askAmount(option == 6);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_FILES && data != null) {
            ArrayList<android.net.Uri> uris = new ArrayList<>();
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            showPickedFiles(uris);
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
            previewPicture(cameraFile.getPath());
        } else if (requestCode == REQUEST_CONTACT && data != null && data.getData() != null) {
            sendContact(data.getData());
        }
    }

    /**
     * The picked files, copied into the app's files, go to FileListDialog with their name, size,
     * kind and duration, and the size, duration and type checks it marks.
     */
    private void showPickedFiles(List<android.net.Uri> uris) {
        ArrayList<ChatPayload> files = new ArrayList<>();
        for (android.net.Uri uri : uris) {
            String name = uri.getLastPathSegment();
            try (android.database.Cursor cursor = getContentResolver().query(uri,
                    new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    name = new java.io.File(cursor.getString(0)).getName();
                }
            } catch (RuntimeException e) {
                LogMessage.e(TAG, e);
            }
            java.io.File copy = new java.io.File(getFilesDir(), "shared/" + System.currentTimeMillis() + "_" + name);
            if ("file".equals(uri.getScheme())) {
                copy = new java.io.File(uri.getPath());
            } else {
                copy.getParentFile().mkdirs();
                try (java.io.InputStream in = getContentResolver().openInputStream(uri)) {
                    java.nio.file.Files.copy(in, copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (java.io.IOException | RuntimeException e) {
                    LogMessage.e(TAG, e);
                    continue;
                }
            }
            String mime = getContentResolver().getType(uri);
            if (mime == null) {
                mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        android.webkit.MimeTypeMap.getFileExtensionFromUrl(name));
            }
            String kind = mime == null ? pickedKind : mime.substring(0, mime.indexOf('/'));
            ChatPayload payload = new ChatPayload();
            payload.messageId = copy.getPath();
            payload.chatType = name;
            payload.caption = kind;
            payload.mimeType = android.text.format.Formatter.formatShortFileSize(this, copy.length());
            payload.fileName = name.substring(name.lastIndexOf('.') + 1);
            payload.mediaUri = android.net.Uri.fromFile(copy);
            payload.body = "";
            if ("audio".equals(kind) || "video".equals(kind)) {
                payload.body = new app.call.MediaDurationHelper().getFormattedDuration(this, copy.getPath());
            }
            payload.recipients = new java.util.HashMap<>();
            payload.recipients.put("size", copy.length() <= MAX_FILE_SIZE);
            payload.recipients.put("duration", true);
            payload.recipients.put("type", "image".equals(kind) || "video".equals(kind) || "audio".equals(kind)
                    || "application".equals(kind) || "text".equals(kind));
            files.add(payload);
        }
        if (files.isEmpty()) {
            return;
        }
        FileListDialog dialog = new FileListDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("filelist", files);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), FileListDialog.class.getName());
    }

    /** A contact picked from the phone's contacts goes out as a contact message. */
    private void sendContact(android.net.Uri contact) {
        try (android.database.Cursor cursor = getContentResolver().query(contact, new String[]{
                android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            kotlin.Pair<Message, MessageDetail> built = messageSender.buildMessage(chatTarget.toUser, "contact", sessionId);
            tieParts(built.getSecond()).getContact().setName(cursor.getString(0));
            built.getSecond().getContact().setPhoneNumber(java.util.Collections.singletonList(cursor.getString(1)));
            built.getFirst().setMsgBody(built.getSecond());
            sendMessage(built.getFirst());
        }
    }

    /** The phone's last known location goes out as a location message. */
    @android.annotation.SuppressLint("MissingPermission")
    private void shareLocation() {
        if (!AppUtilsKt.hasPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CONTACT);
            return;
        }
        com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, location -> {
                    if (location == null) {
                        AppUtilsKt.showToast(this, getString(R.string.msg_location_disabled));
                        return;
                    }
                    kotlin.Pair<Message, MessageDetail> built = messageSender.buildMessage(chatTarget.toUser, "location", sessionId);
                    tieParts(built.getSecond()).getLocation().setLatitude(location.getLatitude());
                    built.getSecond().getLocation().setLongitude(location.getLongitude());
                    built.getFirst().setMsgBody(built.getSecond());
                    sendMessage(built.getFirst());
                });
    }

    /**
     * Send money or request money from the attach panel: the amount (in the wallet's currency
     * unless one is typed after it, as "250 KES") is asked first.
     */
    private void askAmount(boolean send) {
        EditText amount = new EditText(this);
        amount.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        amount.setHint(R.string.hint_amount_with_currency);
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(send ? R.string.pay : R.string.request_money)
                .setView(amount)
                .setPositiveButton(send ? R.string.pay : R.string.request_money, (dialog, which) -> {
                    String[] parts = amount.getText().toString().trim().split("\\s+");
                    if (parts[0].isEmpty()) {
                        AppUtilsKt.showToast(this, getString(R.string.enter_amount_first));
                        return;
                    }
                    String currency = parts.length > 1 ? parts[1] : new app.ui.chart.UserRepository(this).getUser().primaryCurrency;
                    if (send) {
                        pay(parts[0], currency, "", "payment_send");
                    } else {
                        TransactionDetail request = new TransactionDetail();
                        request.setAmount(parts[0]);
                        request.setCurrency(currency);
                        request.setTransactionId("");
                        request.setTimeofTransaction("");
                        request.setStatus("payment_requested");
                        request.setRequestedMsgId("");
                        sendPayment(new Intent().putExtra("transaction_detail", request), "payment_request");
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    /** Pay on a request: its amount goes to the one who asked, and the request becomes paid. */
    private void payRequest(Message request, TransactionDetail detail) {
        pay(detail.getAmount(), detail.getCurrency(), request.getMid(), "payment_request");
    }

    /**
     * Money to the chat user through the wallet ("pay"); once the wallet has moved it, the
     * payment goes out in the chat as the transaction's "transaction_detail".
     */
    private void pay(String amount, String currency, String requestId, String messageType) {
        String token = new app.ui.chart.UserRepository(this).getAccessToken();
        if (token == null || token.isEmpty()) {
            return;
        }
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("slug", com.talvotra.utils.Utils.getIdFromJid(chatTarget.toUser));
        body.addProperty("amount", amount);
        body.addProperty("currency", currency);
        app.core.main.network.client.ApiClient.getClient(app.constants.AppConstants.BASE_URL).create(app.network.api.WakandaApi.class)
                .pay("Bearer " + token, body).enqueue(new retrofit2.Callback<app.data.api.GenericResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<app.data.api.GenericResponse> call,
                            retrofit2.Response<app.data.api.GenericResponse> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            AppUtilsKt.handleFailedResponse(response);
                            AppUtilsKt.showToast(ChatActivity.this, getString(R.string.payment_cancelled));
                            return;
                        }
                        TransactionDetail paid = new TransactionDetail();
                        paid.setAmount(amount);
                        paid.setCurrency(currency);
                        paid.setTransactionId(String.valueOf(System.currentTimeMillis()));
                        paid.setTimeofTransaction(String.valueOf(System.currentTimeMillis() / 1000));
                        paid.setStatus("payment_success");
                        paid.setRequestedMsgId(requestId);
                        sendPayment(new Intent().putExtra("transaction_detail", paid), messageType);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<app.data.api.GenericResponse> call, Throwable t) {
                        AppUtilsKt.showToast(ChatActivity.this, getString(R.string.msg_no_internet));
                    }
                });
    }

    /**
     * A payment, request or answer (MessageSender.createPaymentMessage reads the intent's
     * "transaction_detail"): an answer replaces the request's row, anything else is added.
     */
    private void sendPayment(Intent data, String messageType) {
        Message payment = messageSender.createPaymentMessage(chatTarget.toUser, data, messageType, sessionId);
        payment.setMsgBody(tieParts(payment.getMsgBody()));
        int index = findMessageIndex(payment.getMid());
        if (index == -1) {
            sendMessage(payment);
        } else {
            messageList.set(index, payment);
            chatAdapter.notifyItemChanged(index);
            MediaMessageHelper.sendChatMessage(this, payment, chatTarget.chatType);
            resetSendState();
        }
    }

    /** An answer to a payment request (paid, rejected, cancelled) redraws the request. */
    @Override
    public void handlePaymentAction(Message message) {
        onMsgStatusUpdated(message.getMid());
    }

    /** Upload or download of a message's file started or ended: its row is drawn again. */
    @Override
    public void onMediaLoad(String messageId) {
        onMsgStatusUpdated(messageId);
    }

    @Override
    public void onMediaDownloaded(Intent data) {
        // MediaMessageHelper.notifyMediaCallback sends the stored message as JSON under "message".
        Message message = com.talvotra.utils.Utils.getGSONInstance().fromJson(data.getStringExtra("message"), Message.class);
        if (message != null) {
            onMsgStatusUpdated(message.getMid());
        }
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
        replyView.setVisibility(View.GONE);
    }

    /**
     * Quotes the message in the next one sent: its id becomes the reply id (sessionId) and the
     * reply bar above the input shows it.
     */
    public void replyTo(Message message) {
        sessionId = message.getMid();
        MessageDetail detail = message.getMsgBody();
        app.chat2.ReplyLayoutHolder bar = new app.chat2.ReplyLayoutHolder(this, replyView);
        AppUtilsKt.goneViews(new View[]{bar.iconView, bar.mediaThumbnail});
        String type = detail.getMessageType();
        if ("audio".equals(type)) {
            bar.showAudioReply(message, detail);
        } else if ("contact".equals(type)) {
            bar.showContactReply(message, detail);
        } else if ("image".equals(type) || "video".equals(type)) {
            bar.showVideoReply(message, detail);
        } else if ("location".equals(type)) {
            bar.showLocationReply(message, detail);
        } else {
            bar.messageText.setText("file".equals(type) ? detail.getMedia().getFileName() : detail.getMessage());
            bar.userNameText.setText(AppUtilsKt.getSenderDisplayName(message));
        }
        replyView.setVisibility(View.VISIBLE);
        messageInput.requestFocus();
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
        toolbarTitle.setText(app.chat.store.DataCleaner.rosterRepository.getDisplayName(chatTarget.toUser));
    }

    /** The chat user's profile changed (a new name): the title shows it. */
    @Override
    public void onProfileUpdatedCallback(String jid) {
        if (chatTarget.toUser.equals(jid)) {
            updateUserInfo();
        }
    }

    /**
     * While the chat is on screen its messages count as seen: the receiver marks them so, this
     * screen sends their seen receipts (MessageSeenObserver) and its recent chat is read (no unread
     * count on the chats page or the home screen's chat tab).
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A name changed while the chat was hidden (a group's on its info): the title shows it.
        updateUserInfo();
        SharedPreferenceManager.instance.storeStringInPreference("on_going_chat", chatTarget.toUser);
        app.chat.store.DataCleaner.recentChatManager.markAsRead(chatTarget.toUser);
        // What came while the chat was closed is read now.
        io.reactivex.Observable.fromIterable(app.chat.store.DataCleaner.messageStore.getPendingChatMessages(chatTarget.toUser))
                .subscribe(new app.dashboard2.MessageSeenObserver(getViewModel().messageRepository));
    }

    @Override
    protected void onPause() {
        SharedPreferenceManager.instance.storeStringInPreference("on_going_chat", "");
        super.onPause();
    }

    public void updateBlockStatus() {
        messageInput.setEnabled(!isBlocked);
        sendButton.setEnabled(!isBlocked && messageInput.getText().length() > 0);
    }

    /**
     * Selects or unselects the message at the given position: the first selection starts the
     * action mode (reply, star, delete, forward, copy, info), the last unselect ends it.
     */
    public void toggleMessageSelection(int position) {
        if (position < 0 || position >= messageList.size()) {
            return;
        }
        String mid = messageList.get(position).getMid();
        if (selectedMessageIds.contains(mid)) {
            selectedMessageIds.remove(mid);
        } else {
            selectedMessageIds.add(mid);
        }
        chatAdapter.notifyItemChanged(position);
        if (selectedMessageIds.isEmpty()) {
            if (actionMode != null) {
                actionMode.finish();
            }
        } else if (actionMode == null) {
            actionMode = findViewById(R.id.toolbar).startActionMode(new SelectionActions());
        } else {
            actionMode.invalidate();
        }
    }

    /** The selected messages, in the chat's order. */
    private List<Message> selectedMessages() {
        List<Message> selected = new ArrayList<>();
        for (Message message : messageList) {
            if (selectedMessageIds.contains(message.getMid())) {
                selected.add(message);
            }
        }
        return selected;
    }

    private void endSelection() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * The action mode of a selection: reply, copy and info for one message, copy for text only,
     * star or unstar, forward (not a recalled message), delete for me or, for one's own messages,
     * for everyone.
     */
    private final class SelectionActions implements android.view.ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(android.view.ActionMode mode, android.view.Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_chat_selection, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(android.view.ActionMode mode, android.view.Menu menu) {
            List<Message> selected = selectedMessages();
            boolean one = selected.size() == 1;
            boolean allText = true;
            boolean allStarred = true;
            boolean anyRecalled = false;
            for (Message message : selected) {
                allText &= "text".equals(message.getMsgBody().getMessageType()) && !Boolean.TRUE.equals(message.getRecall());
                allStarred &= Boolean.TRUE.equals(message.getFavourite());
                anyRecalled |= Boolean.TRUE.equals(message.getRecall());
            }
            mode.setTitle(String.valueOf(selected.size()));
            menu.findItem(R.id.action_reply).setVisible(one && !anyRecalled && !isBlocked);
            menu.findItem(R.id.action_info).setVisible(one && Boolean.TRUE.equals(selected.get(0).getIsSender()) && !anyRecalled);
            menu.findItem(R.id.action_copy).setVisible(allText);
            menu.findItem(R.id.action_favourite).setVisible(!allStarred && !anyRecalled);
            menu.findItem(R.id.action_unfavourite).setVisible(allStarred && !anyRecalled);
            menu.findItem(R.id.action_forward).setVisible(!anyRecalled);
            return true;
        }

        @Override
        public boolean onActionItemClicked(android.view.ActionMode mode, android.view.MenuItem item) {
            List<Message> selected = selectedMessages();
            int id = item.getItemId();
            if (selected.isEmpty()) {
                return false;
            } else if (id == R.id.action_reply) {
                replyTo(selected.get(0));
            } else if (id == R.id.action_copy) {
                StringBuilder text = new StringBuilder();
                for (Message message : selected) {
                    text.append(text.length() == 0 ? "" : "\n").append(message.getMsgBody().getMessage());
                }
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", text.toString()));
            } else if (id == R.id.action_favourite || id == R.id.action_unfavourite) {
                boolean star = id == R.id.action_favourite;
                for (Message message : selected) {
                    message.setFavourite(star);
                    app.chat2.ChatServiceDispatcher.dispatchRequest(star ? "com.contus.favourite.messages" : "com.contus.unfavourite.messages",
                            new app.chat2.MessageIdBundleInitializer(ChatActivity.this.new MessageOwner(), message.getMid()));
                }
                getViewModel().starOrUnstarListOfMessages(new ArrayList<>(selectedMessageIds), star);
            } else if (id == R.id.action_forward) {
                startActivity(new Intent(ChatActivity.this, com.misarel.activities.ForwardMessageActivity.class)
                        .putStringArrayListExtra("chatmessage", new ArrayList<>(selectedMessageIds)));
            } else if (id == R.id.action_info) {
                openMessageInfo(ChatActivity.this, selected.get(0));
            } else if (id == R.id.action_delete) {
                confirmDelete(selected);
                return true;
            } else {
                return false;
            }
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(android.view.ActionMode mode) {
            actionMode = null;
            selectedMessageIds.clear();
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delete asks first: for me (gone from this phone) or, when all are one's own and not yet
     * recalled, for everyone (recalled on both sides).
     */
    private void confirmDelete(List<Message> selected) {
        boolean mine = true;
        for (Message message : selected) {
            mine &= Boolean.TRUE.equals(message.getIsSender()) && !Boolean.TRUE.equals(message.getRecall());
        }
        List<String> choices = new ArrayList<>();
        choices.add(getString(R.string.action_delete_for_me));
        if (mine) {
            choices.add(getString(R.string.action_delete_for_all));
        }
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(selected.size() == 1 ? R.string.msg_are_you_sure_delete_message : R.string.msg_are_you_sure_delete_messages)
                .setItems(choices.toArray(new String[0]), (dialog, which) -> {
                    if (which == 0) {
                        deleteForMe(selected);
                    }
                    for (Message message : selected) {
                        if (which == 1) {
                            onMessageDelete(message);
                        } else {
                            app.chat.store.DataCleaner.messageStore.deleteMessage(message.getMid());
                        }
                    }
                    endSelection();
                    updateChatView(this);
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    /**
     * Delete for me: the server is told (DeleteMessagesIQ), a media message's file leaves the phone
     * and its access is revoked on the server, the rows go and the chats page's row points at the
     * last message left (DeleteMessagesObserver).
     */
    private void deleteForMe(List<Message> selected) {
        app.chat2.ChatServiceDispatcher.dispatchRequest("com.contus.delete.messages", new app.chat2.DeleteMessagesBundleInitializer(this));
        ArrayList<String> media = new ArrayList<>();
        for (Message message : selected) {
            if (AppUtilsKt.isMediaMessage(message)) {
                media.add(message.getMid());
            }
        }
        io.reactivex.Observable.fromIterable(selected).map(app.chat2.MediaPathMapper.INSTANCE).subscribe(new app.chat2.FileDeleter<>(this));
        if (!media.isEmpty()) {
            // Undispatched: the files' ids are read before the messages leave the database.
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(),
                    kotlinx.coroutines.CoroutineStart.UNDISPATCHED, (scope, continuation) ->
                            app.chat2.RevokeAccessTaskKt.revokeMediaAccess(this, media, chatTarget.toUser, chatTarget.chatType, continuation));
        }
        io.reactivex.Observable.fromIterable(new ArrayList<>(selectedMessageIds))
                .map(new app.chat2.MessageToIndexMapper<>(this)).subscribe(new app.chat2.DeleteMessagesObserver(this));
    }

    public static void onMessageLongPressed(ChatActivity activity, int position) {
        activity.toggleMessageSelection(position);
    }

    /**
     * Reloads this chat's messages from the database; the chat shows the "message_id" one when it has it.
     */
    public static void refreshChatList(ChatActivity activity) {
        activity.messageList.clear();
        activity.messageList.addAll(activity.getViewModel().getMessagesForUser(activity.chatTarget.toUser));
        activity.chatAdapter.notifyDataSetChanged();
        int index = activity.messageId == null ? -1 : activity.findMessageIndex(activity.messageId);
        if (index != -1) {
            activity.recyclerView.scrollToPosition(index);
        }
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
     * Ties a message body's own media, contact, location and transaction to it, so that a body
     * not read from the database (a broadcast's copy, one just built) reads them without a session.
     */
    private static MessageDetail tieParts(MessageDetail detail) {
        if (detail != null) {
            detail.setMedia(detail.media);
            detail.setContact(detail.contact);
            detail.setLocation(detail.location);
            detail.setTransactionDetail(detail.transactionDetail);
        }
        return detail;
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
        List<ForwardMessage> copies = new ArrayList<>();
        for (String id : messageIds) {
            Message original = getViewModel().getMessage(id);
            if (original != null && AppUtilsKt.isMediaMessage(original)) {
                // A media copy goes once the server has granted it its own file (onAccessGranted).
                copies.add(new ForwardMessage(MediaMessageHelper.generateMessageId(), id, original.getMsgBody().getMedia().getFileUrl()));
            } else if (original != null && original.getMsgBody() != null) {
                sendMessage(messageSender.createTextMessage(chatTarget.toUser,
                        original.getMsgBody().getMessage(), ""));
            }
        }
        if (!copies.isEmpty()) {
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(),
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) ->
                            app.chat2.ForwardAccessTaskKt.grantForwardAccess(this, copies, chatTarget.chatType, chatTarget.toUser, continuation));
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        if (message == null || !chatTarget.toUser.equals(message.getChatUser())) {
            return;
        }
        if (findMessageIndex(message.getMid()) == -1) {
            // The broadcast's copy carries its body but no database session: set the body and its
            // parts again so the copy reads them without one.
            message.setMsgBody(tieParts(message.msgBody));
            // In the stored order (by time): a reply that arrives before an earlier one goes after it.
            int position = messageList.size();
            while (position > 0 && messageList.get(position - 1).getMsgTime().compareTo(message.getMsgTime()) > 0) {
                position--;
            }
            messageList.add(position, message);
            chatAdapter.notifyItemInserted(position);
            getSmartReplyViewModel().addMessage(message, chatTarget.toUser);
            // Read here: the sender hears it was seen.
            if (!Boolean.TRUE.equals(message.getIsSender())) {
                io.reactivex.Observable.just(message).subscribe(new app.dashboard2.MessageSeenObserver(getViewModel().messageRepository));
            }
            if (isScrolledToBottom) {
                recyclerView.scrollToPosition(messageList.size() - 1);
            } else {
                unreadMessageCount++;
                scrollDownSubject.onNext(true);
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
            if ("composing".equals(message)) {
                lastSeenText.setText(getString(R.string.msg_typing));
            } else if ("chat".equals(chatTarget.chatType)) {
                // Typing ended: a user's line shows its state again (online or last seen).
                chatUtils.getLastActivity(this, chatTarget.toUser, false);
            } else {
                lastSeenText.setText("");
            }
        }
    }

    /**
     * The chat user came online or went offline: the line under the name asks its state again; an
     * answer after going offline reads as last seen (isPresenceChanged), not as online.
     */
    @Override
    public void userPresenceChanged(Intent intent) {
        if (intent != null && chatTarget.toUser.equals(intent.getStringExtra("username"))) {
            chatUtils.getLastActivity(this, chatTarget.toUser, !intent.getBooleanExtra("presence_available", false));
        }
    }

    @Override
    public void setAvailability(long lastSeen, boolean isPresenceChanged) {
        lastSeenText.setText(chatTimeUtils.getLastSeenTime(this, lastSeen, isPresenceChanged));
    }

    @Override
    public void onMessagesClearedOrDeleted() {
        refreshChatList(this);
    }

    /** The server answered a chat request: the answered request shows without its buttons. */
    @Override
    public void friendRequestCallback(Intent intent) {
        refreshChatList(this);
    }

    @Override
    public void onQueryChanged(String text) {
    }

    /**
     * A tap on a message's content (picture, video, file, voice, location): while a selection is
     * open it toggles the message; media not on the phone yet is downloaded, else it opens in its
     * viewer (the map for a location).
     */
    @Override
    public void onMessageOpen(Message item) {
        int position = findMessageIndex(item.getMid());
        if (!selectedMessageIds.isEmpty()) {
            toggleMessageSelection(position);
            return;
        }
        MessageDetail detail = item.getMsgBody();
        com.talvotra.utils.MediaAvailability media = new com.talvotra.utils.MediaAvailability();
        if (!Boolean.TRUE.equals(item.getIsSender()) && media.isMediaType(detail.getMessageType())
                && detail.getMedia().getIsDownloaded() != 4) {
            app.call.ChatMessageHelper.downloadWithPermission(this, item);
        } else {
            new app.call.MessageClickHandler().openMessage(item, this);
        }
    }

    /**
     * A row's own click (or its retry): toggles it while a selection is open; a message that
     * failed to go out is sent again.
     */
    @Override
    public void onMessageOpenAt(Message item, int pos) {
        if (!selectedMessageIds.isEmpty()) {
            toggleMessageSelection(pos);
        } else if (Boolean.TRUE.equals(item.getIsSender()) && item.getMsgBody().getMedia() != null
                && item.getMsgBody().getMedia().getIsUploading() == 3) {
            item.getMsgBody().getMedia().setIsUploading(1);
            chatAdapter.notifyItemChanged(pos);
            MediaMessageHelper.sendChatMessage(this, item, chatTarget.chatType);
        }
    }

    /**
     * The buttons of a payment request: Pay (money goes out, the request becomes paid), Reject
     * (by the one asked) and Cancel (by the one who asked) answer in the request's own message.
     */
    @Override
    public void onMessageOpenWithText(Message item, int pos, String text) {
        TransactionDetail request = item.getMsgBody().getTransactionDetail();
        if ("payment_request_pay".equals(text)) {
            payRequest(item, request);
            return;
        }
        TransactionDetail answer = new TransactionDetail();
        answer.setAmount(request.getAmount());
        answer.setCurrency(request.getCurrency());
        answer.setTransactionId("");
        answer.setTimeofTransaction("");
        answer.setStatus(text);
        answer.setRequestedMsgId(item.getMid());
        sendPayment(new Intent().putExtra("transaction_detail", answer), "payment_request");
    }

    /**
     * A shared contact's Save (to the phone's contacts) or Message (a chat with the number when
     * it is a contact of the app, else an SMS inviting it).
     */
    @Override
    public void onContactMessageOpen(Message mComposedMessage, int position, String mUserId,
            ContactMessage contactMessage) {
        if (!selectedMessageIds.isEmpty()) {
            toggleMessageSelection(position);
            return;
        }
        String number = contactMessage.getPhoneNumber() == null || contactMessage.getPhoneNumber().isEmpty()
                ? "" : contactMessage.getPhoneNumber().get(0);
        if ("save".equals(mUserId)) {
            startActivity(new Intent(android.provider.ContactsContract.Intents.Insert.ACTION)
                    .setType(android.provider.ContactsContract.RawContacts.CONTENT_TYPE)
                    .putExtra(android.provider.ContactsContract.Intents.Insert.NAME, contactMessage.getName())
                    .putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, number));
            return;
        }
        String jid = com.talvotra.utils.Utils.getJidFromPhoneNumber(this, number.replaceAll("[^+0-9]", ""));
        if (jid != null && app.chat.store.DataCleaner.rosterRepository.getRosterByJid(jid) != null) {
            startActivity(new Intent(this, ChatActivity.class).putExtra("jid", jid).putExtra("chat_type", "chat"));
        } else {
            startActivity(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:" + number)));
        }
    }

    /**
     * Deleted for everyone: gone from the chat and recalled on the other side.
     */
    @Override
    public void onMessageDelete(Message item) {
        int pos = findMessageIndex(item.getMid());
        if (pos != -1) {
            messageList.remove(pos);
            chatAdapter.notifyItemRemoved(pos);
        }
        messageSender.sendRecall(chatTarget.toUser, chatTarget.chatType, java.util.Collections.singletonList(item.getMid()));
    }

    /**
     * A long press on a message's content: selects it as a long press on its row does.
     */
    @Override
    public void onMessageDeleteAt(Message item, int pos) {
        toggleMessageSelection(findMessageIndex(item.getMid()));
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
        // Each copy goes with the file the server granted it, and shows in the chat.
        chatMessageHelper.forwardMessages(new ArrayList<>(updatedForwardMessages), chatTarget.toUser, chatTarget.chatType, this);
        refreshChatList(this);
        recyclerView.scrollToPosition(messageList.size() - 1);
    }

    @Override
    public void isRevokeSuccessful(boolean isSuccessful) {
        LogMessage.d(TAG, "isRevokeSuccessful " + isSuccessful);
    }

    /** Back from another screen (the contact's profile): the contact's roster is read again. */
    @Override
    protected void onStart() {
        super.onStart();
        getViewModel().loadUserRoster();
    }

    /** The block list changed while the chat shows: the contact's roster is read again. */
    @Override
    public void onBlockListChanged(Intent intent) {
        getViewModel().loadUserRoster();
    }

    /** The toolbar's menu: clear chat history and email chat. */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.action_clear_chat) {
            confirmClearChat();
        } else if (item.getItemId() == R.id.action_email_chat) {
            new app.email.EmailChatTask(this, chatTarget.toUser).execute(messageList.toArray(new Message[0]));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Clear asks first, with the choice to keep the starred messages; Cancel keeps every message. */
    private void confirmClearChat() {
        boolean[] exceptStarred = {false};
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.msg_are_you_sure_you_want_to_clear)
                .setMultiChoiceItems(new String[]{getString(R.string.msg_except_starred)}, exceptStarred,
                        (dialog, which, checked) -> exceptStarred[0] = checked)
                .setPositiveButton(R.string.action_clear, (dialog, which) -> clearChat(exceptStarred[0]))
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    /**
     * Tells the server (com.contus.clear.messages, favourite as chosen) and deletes the chat's
     * messages on the phone: all of them with the recent chat's last message, or all but the
     * starred ones, the recent chat then showing the last one left. The chat shows what is left.
     */
    private void clearChat(boolean exceptStarred) {
        com.talvotra.utils.ChatOperationRequestHandler.sendChatServiceRequest(this, new Intent(this, com.talvotra.service.ChatService.class)
                .setAction("com.contus.clear.messages").putExtra("roster_jid", chatTarget.toUser)
                .putExtra("chat_type", chatTarget.chatType).putExtra("type", chatTarget.chatType)
                .putExtra("message_favourite", exceptStarred ? "1" : "0").putExtra("delete_type", "0"));
        boolean keepStarred = false;
        for (Message message : messageList) {
            keepStarred |= exceptStarred && Boolean.TRUE.equals(message.getFavourite());
        }
        boolean resetRecent = !keepStarred;
        app.chat2.ChatViewModel model = getViewModel();
        kotlinx.coroutines.Job messages = keepStarred ? model.deleteLeastLikedMessagesOfUser(chatTarget.toUser)
                : model.deleteMessagesOfUser(chatTarget.toUser);
        messages.invokeOnCompletion(done -> {
            // The recent chat's reset re-reads its last message: it starts once the messages are marked deleted.
            kotlinx.coroutines.Job recent = resetRecent ? model.deleteRecentChatMessageOfUser(chatTarget.toUser) : messages;
            recent.invokeOnCompletion(cleared -> {
                runOnUiThread(() -> {
                    refreshChatList(this);
                    AppUtilsKt.showToast(this, getString(R.string.message_chat_history_cleared));
                });
                return kotlin.Unit.INSTANCE;
            });
            return kotlin.Unit.INSTANCE;
        });
    }
}
