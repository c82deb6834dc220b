/*
 * Shows a swipeable preview of picked or shared media with a thumbnail strip and a caption box,
 * and either hands the captioned items back to ChatActivity or, in share mode, copies the shared
 * files into the app's Sent folders and sends them as media messages. onCreate fills the item
 * lists from intent extras in one of three modes (picked images, an external share, or a single
 * file path), and the pager and thumbnail callbacks keep currentPosition, the caption box and each
 * item's stored caption in step. In share mode, sendSharedMessages sends to the first roster, and
 * notifyShareUploadStatus forwards each uploaded message to the remaining rosters, counting
 * pendingUploads down before closing the task. The static AppLifecycleListener flags are set while
 * this screen is open and cleared in onDestroy and finishShare.
 */
package com.misarel.mediagallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.misarel.newchat.ChatActivity;
import com.talvotra.AppLifecycleListener;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Roster;
import com.talvotra.models.MultipleImages;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;
import app.util.NetworkUtils;
import chat.base.ChatBaseActivity;
import app.chat.store.DataCleaner;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.MenuResourceIds;
import app.chat.ResourceIds;
import app.adapter.ImageListAdapter;
import app.call.EmojiKeyboardController;
import app.call.MediaDurationHelper;
import app.chat.mediapreview.MediaPagerAdapter;
import app.files.MessageSender;
import app.files.ProgressHelper;
import f.a.share.model.ChatPayload;
import app.imagepicker.model.Image;
import app.util2.AppUtilsKt;
import io.github.rockerhieu.emojicon.EmojiconGridView;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Screen used to show the preview of the inserted media files and edit their captions.
 *
 */
public class MediaPreviewActivity extends ChatBaseActivity implements View.OnClickListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EmojiconGridView.OnEmojiconClickedListener, ViewPager.OnPageChangeListener, ImageListAdapter.OnItemClickListener {

    /**
     * Index the pager and thumbnail strip open on; every onCreate branch sets it to 0.
     */
    public int initialPosition = 0;
    /**
     * scrollState keeps the last pager scroll state so onPageScrolled can tell a drag apart;
     * currentPosition is the index whose caption is in captionInput and is updated in
     * onPageSelected.
     */
    public int scrollState, currentPosition;
    /**
     * True only when the intent carries the "share" action; it picks shareMedia over
     * selectedImages in every callback and shows the quick-share menu.
     */
    public boolean isShareMode;

    /**
     * To store the received files from intent.
     */
    public ArrayList<Uri> receivedFiles;
    /**
     * Built in share mode with one entry per image or video URI, in URI order; URIs of other MIME
     * types add nothing.
     */
    public List<Boolean> isImageList;
    /**
     * Receives one resolved path per shared URI, including those that are neither image nor video,
     * so its indices can differ from selectedImages.
     */
    public List<String> filePaths = new ArrayList<>();
    /**
     * JIDs and chat types from the share intent, passed on unchanged to ChatActivity.
     */
    public ArrayList<String> jidList;
    public ArrayList<String> chatTypeList;

    /**
     * to get the PageAdapter.
     */
    public MediaPagerAdapter pagerAdapter;

    /**
     * To get the EmojiPopup.
     */
    public EmojiKeyboardController emojiPopup;

    /**
     * To get the adapter.
     */
    public ImageListAdapter thumbnailAdapter;
    /**
     * Share-mode recipients; the first is the direct receiver in sendSharedMessages and the rest
     * get the uploaded message in notifyShareUploadStatus.
     */
    public List<Roster> rosters;

    /**
     * Value of the "intent_key_share" extra; only the exact string "share" turns on share mode.
     */
    public String shareAction;

    public EditText captionInput;
    public ViewPager mediaPager;
    public ProgressHelper progressDialog;
    /**
     * Share-mode items; the code reads caption as the media kind, messageId as the local file
     * path, sender as the caption text and chatType as the file name.
     */
    public List<ChatPayload> shareMedia;

    /**
     * To assign the chatList's jabberId.
     */

    public String chatJid;

    /**
     * Number of share uploads still expected; set to shareMedia.size() from the share menu and
     * decremented once per status callback.
     */
    public int pendingUploads;

    public LinearLayout chatView;
    /**
     * Reference of UI ImageView.
     */

    public ImageView sendButton;

    /**
     * Shows "current/total", e.g. "2/5", in share mode; hidden for picked images.
     */
    public AppCompatTextView filesCountView;
    /**
     * Single-file path from the "file_path" extra, used only in the non-share, non-image branch.
     */
    public String filePath;
    public RecyclerView imagesList;

    /**
     * Captioned items behind the thumbnail strip and the non-share pager; captions are written
     * back here as the user moves between pages.
     */
    public List<MultipleImages> selectedImages;

    public Toolbar toolbar;

    /**
     * Builds and sends the share-mode messages and forwards uploaded ones to further rosters.
     */
    public MessageSender messageSender;

    /**
     * Supplies the 0 to 9999 suffix added to copied file names in sendSharedMessages.
     */
    public Random random = new Random();

    /**
     * Reads the mode from the intent, builds the item lists, then wires the pager and thumbnail
     * adapters; the adapters are built only after the lists exist, as both take those lists.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_media_preview);
        // These static flags stay true while the screen is open and are reset in onDestroy and
        // finishShare.
        AppLifecycleListener.resumeSuppressed = true;
        AppLifecycleListener.isStartupComplete = true;
        messageSender = new MessageSender(this);


        toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        AppUtilsKt.setupToolbar(this, toolbar, getSupportActionBar(),"");

        shareAction = getIntent().getStringExtra("intent_key_share");
        mediaPager = findViewById(IdRes.media_scroll);
        final LinearLayoutManager horizontalManager = new LinearLayoutManager(MediaPreviewActivity.this, LinearLayoutManager.HORIZONTAL, false);
        imagesList = findViewById(IdRes.images_list);
        imagesList.setLayoutManager(horizontalManager);
        final ImageView smileyIcon = findViewById(IdRes.image_chat_smiley);
        sendButton = findViewById(IdRes.caption_image_send);
        chatView = findViewById(IdRes.view_chat);
        filesCountView = findViewById(IdRes.filesCount);
        captionInput = findViewById(IdRes.edit_caption_msg);
        selectedImages = new ArrayList<>();
        mediaPager.addOnPageChangeListener(this);
        emojiPopup = new EmojiKeyboardController(this);

        emojiPopup.bindEditText(captionInput);
        emojiPopup.emojiButton = smileyIcon;
        sendButton.setOnClickListener(this);
        smileyIcon.setOnClickListener(this);

        // Picked-image mode: each Image path becomes a caption item; the caption box is still
        // empty here, so each starts with an empty caption.
        if (getIntent().getBooleanExtra("is_image", false)) {
            filesCountView.setVisibility(View.GONE);
            final ArrayList<Image> selectedImageList = (ArrayList<Image>) getIntent().getSerializableExtra("selected_images");
            for (Image preparedLink : selectedImageList) {
                MultipleImages multipleImages = new MultipleImages(preparedLink.path,
                        captionInput.getText().toString().trim());
                selectedImages.add(multipleImages);
                initialPosition = 0;
                currentPosition = 0;
            }

        } else {
            // Share mode hides the send button and reads recipients, payloads and raw URIs from
            // the intent; sending goes through the options menu.
            if (shareAction != null && shareAction.equals("share")) {
                isShareMode = true;
                sendButton.setVisibility(View.GONE);
                progressDialog = new ProgressHelper(MediaPreviewActivity.this);
                shareMedia = getIntent().getParcelableArrayListExtra("FILE_OBJECTS");
                rosters = getIntent().getParcelableArrayListExtra("USERS");
                jidList = getIntent().getStringArrayListExtra("intent_key_jid_list");
                chatTypeList = getIntent().getStringArrayListExtra("intent_key_chat_type_list");
                receivedFiles = getIntent().getParcelableArrayListExtra("intent_key_received_files");
                isImageList = new ArrayList<>();
                for (int i = 0; i < receivedFiles.size(); i++) {
                    Uri file = receivedFiles.get(i);
                    // The content resolver's MIME type comes first, with the intent's own type as
                    // the fallback for URIs it cannot resolve.
                    String mimeType = getContentResolver().getType(file);
                    if (mimeType == null) {
                        mimeType = getIntent().getType();
                    }
                    String filePath = "";
                    // A URI with no scheme is taken as a plain file path; other URIs are resolved
                    // through NetworkUtils.getPath.
                    if (file.getScheme() == null) {
                        filePath = file.getPath();
                    } else {
                        filePath = NetworkUtils.getPath(this, file);
                    }
                    filePaths.add(filePath);
                    LogMessage.d("file path createAdapterObject = ", filePath);
                    LogMessage.d("log mime type in createAdapterObject = ", mimeType);
                    // Only image/ and video/ types get a preview item; e.g. an application/pdf URI
                    // adds a path but no thumbnail entry.
                    if (mimeType.startsWith("image/")) {
                        isImageList.add(true);
                        MultipleImages multipleImages = new MultipleImages(filePath,
                                captionInput.getText().toString().trim());

                        selectedImages.add(multipleImages);
                    } else if (mimeType.startsWith("video/")) {
                        isImageList.add(false);

                        MultipleImages multipleImages = new MultipleImages(filePath,
                                captionInput.getText().toString().trim());

                        selectedImages.add(multipleImages);
                    }

                }
                initialPosition = 0;
                currentPosition = 0;
                // If the first payload's kind is "application" or "audio" the caption bar is
                // hidden, since only image and video items take captions (see onPageSelected).
                if (shareMedia.get(0).caption.equals("application") || shareMedia.get(0).caption.equals("audio")) {
                    chatView.setVisibility(View.GONE);
                }

                // Prefills the box with the first payload's caption text.
                captionInput.setText(shareMedia.get(0).sender);
            } else {
                // Single-file mode: one item built from the "file_path" extra, also kept in
                // filePath for the pager adapter.
                MultipleImages multipleImages = new MultipleImages(getIntent().getStringExtra("file_path"),
                        captionInput.getText().toString().trim());
                selectedImages.add(multipleImages);
                initialPosition = 0;
                currentPosition = 0;
                filePath = getIntent().getStringExtra("file_path");
            }

        }

        chatJid = getIntent().getStringExtra("user_jid");

        /**
         * set text title for the toolbar.
         */
        toolbar.setTitle(getString(ResourceIds.selected_media));


        /***
         * Initialising the {@link MediaPagerAdapter}.
         */
        if (shareAction != null && shareAction.equals("share")) {
            // Share mode pages over shareMedia; other modes page over selectedImages, with the
            // is_image flag and filePath passed to the adapter.
            pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), shareMedia);
        } else {
            pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), selectedImages, getIntent().getBooleanExtra("is_image", false), filePath);
        }

        /**
         * Initializing the thumbnail list adapter.
         */
        thumbnailAdapter = new ImageListAdapter(this, selectedImages, initialPosition);

        // Thumbnail taps come back to onItemClick, which saves the caption before switching pages.
        thumbnailAdapter.listener = this;
        imagesList.setAdapter(thumbnailAdapter);
        mediaPager.setAdapter(pagerAdapter);
        mediaPager.setCurrentItem(initialPosition);

    }

    /**
     * The smiley hides the soft keyboard before toggling the emoji keyboard so the two do not show
     * together; the send button either sends shared items or returns the captioned media to
     * ChatActivity and closes this screen.
     */
    @Override
    public void onClick(final View view) {
        LogMessage.d("MediaPreviewActivity", "send clicked");
        if (view.getId() == IdRes.image_chat_smiley) {
            Utils.hideSoftInput(MediaPreviewActivity.this, getCurrentFocus());
            emojiPopup.toggleEmojiKeyboard(captionInput);
        } else if (view.getId() == IdRes.caption_image_send) {
            // Share mode sends directly instead of returning to a chat.
            if (isShareMode) {
                sendSharedMessages();
            } else {
                /**
                 * To set the text caption for the selected.
                 */
                selectedImages.get(currentPosition).setImageCaption(captionInput.getText().toString().trim());
                // A non-null chatJid means the screen was opened for a known chat; its roster type
                // is looked up so ChatActivity gets the chat type with the jid.
                if (chatJid != null) {
                    /**
                     * If intent is brought up from ChatActivity (photo selected through gallery).
                     */
                    final Roster roster = DataCleaner.rosterRepository.getRosterByJid(chatJid);
                    final String chatType = roster.getRosterType();
                    // Images go back as the whole captioned list; a single video goes back as its
                    // path plus the caption box text. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                    // ChatActivity instance on the back stack.
                    if (getIntent().getBooleanExtra("is_image", false)) {
                        startActivity(new Intent(MediaPreviewActivity.this, ChatActivity.class)
                                .putExtra("jid", chatJid)
                                .putExtra("chat_type", chatType)
                                .putParcelableArrayListExtra("selected_images",
                                        (ArrayList<? extends Parcelable>) selectedImages)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        startActivity(new Intent(MediaPreviewActivity.this, ChatActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("jid", chatJid)
                                .putExtra("chat_type", chatType)
                                .putExtra("selected_video", getIntent().getStringExtra("file_path"))
                                .putExtra("selected_video_caption", captionInput.getText().toString().trim()));
                    }
                } else {
                    /**
                     * if Intent is brought up from other apps (eg. button share clicked in Gallery)
                     */
                    if (shareAction != null && shareAction.equals("share")) {
                        // With no chat jid but a share action, the share lists and the per-item
                        // captions are forwarded so ChatActivity can send them.
                        startActivity(new Intent(MediaPreviewActivity.this, ChatActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .setType(getIntent().getType())
                                .putExtra("intent_key_share", "share")
                                .putStringArrayListExtra("intent_key_jid_list", jidList)
                                .putStringArrayListExtra("intent_key_chat_type_list", chatTypeList)
                                .putExtra("intent_key_received_files", receivedFiles)
                                .putParcelableArrayListExtra("captionList",
                                        (ArrayList<? extends Parcelable>) selectedImages));

                    }
                }
                // The send button is disabled before finish() so a second tap cannot start
                // ChatActivity again.
                findViewById(IdRes.caption_image_send).setEnabled(false);
                finish();
            }
        }
    }

    /**
     * To send the shared message to the collection of Jids.
     * The shared files are first copied into the app's "Sent" folders.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
    public void sendSharedMessages() {
        // Two passes when online: first each payload's file is copied into <external storage>/<app
        // name without spaces>/<type>/Sent/ and messageId is pointed at the copy; then one message
        // per payload is built for the first roster and all are sent together.
        if (NetworkUtils.isNetworkConnected(MediaPreviewActivity.this)) {
            progressDialog.show("Quick Share", "Sending messages...");
            for (ChatPayload payload : shareMedia) {
                String[] chatType;
                String type = "";
                // Folder type: image, video and audio keep their name; any other kind, including
                // "application", goes under "file".
                switch (payload.caption) {
                    case "image":
                        type = "image";
                        break;
                    case "video":
                        type = "video";
                        break;
                    case "audio":
                        type = "audio";
                        break;
                    default:
                        type = "file";
                        break;
                }
                // Splits the file name at its last dot, e.g. "clip.final.mp4" gives ["clip.final",
                // "mp4"] and "notes" gives ["notes", ""]; with suffix 4821 these become
                // "clip.final4821.mp4" and "notes4821".
                int dot = payload.chatType.lastIndexOf('.');
                chatType = dot < 0 ? new String[]{payload.chatType, ""}
                        : new String[]{payload.chatType.substring(0, dot), payload.chatType.substring(dot + 1)};
                String name = chatType[0] + random.nextInt(10000);
                String format = chatType[1];
                File quickShareDestination = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(ResourceIds.title_app_name).replace(" ", "") + File.separator + type + File.separator + "Sent" + File.separator + name + (format.isEmpty() ? "" : "." + format));
                // Creates the missing Sent folder chain before the empty destination file is
                // created.
                if (!(Objects.requireNonNull(quickShareDestination.getParentFile()).exists())) {
                    quickShareDestination.getParentFile().mkdirs();
                }

                if (!quickShareDestination.exists()) {
                    try {
                        quickShareDestination.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Called from the click or menu handlers on the UI thread, runOnUiThread runs this
                // block at once, so the copy is done and messageId already holds the destination
                // path when the second loop reads it; a failed copy is logged and messageId keeps
                // the source path.
                runOnUiThread(() -> {
                    File source = new File(payload.messageId);

                    try (FileInputStream inStream = new FileInputStream(source)) {
                        FileChannel inChannel = inStream.getChannel();
                        try (FileOutputStream outStream = new FileOutputStream(quickShareDestination)) {
                            FileChannel outChannel = outStream.getChannel();
                            // Copies the whole file in one channel transfer from offset 0 to the
                            // source size.
                            inChannel.transferTo(0, inChannel.size(), outChannel);
                        }
                        payload.messageId = quickShareDestination.getAbsolutePath();
                    } catch (Exception e) {
                        LogMessage.e(e);
                    }
                });
            }


            // Receiver is the roster of the first JID; the other rosters are reached later through
            // notifyShareUploadStatus.
            if (NetworkUtils.isNetworkConnected(MediaPreviewActivity.this)) {
                ArrayList<String> jidList = new ArrayList<>();
                for (Roster roster : rosters) {
                    jidList.add(roster.getJid());
                }
                ArrayList<Message> messages = new ArrayList<>();
                Roster receiver = DataCleaner.rosterRepository.getRosterByJid(jidList.get(0));
                for (ChatPayload payload : shareMedia) {
                    String rosterType = receiver.getRosterType();
                    String receiverJid = receiver.getJid();
                    Message message;
                    // Message type follows the payload kind; "application" and any unknown kind
                    // both become "file".
                    switch (payload.caption) {
                        case "image":
                            message = messageSender.createMessage(rosterType, "image", receiverJid);
                            break;
                        case "video":
                            message = messageSender.createMessage(rosterType, "video", receiverJid);
                            break;
                        case "audio":
                            message = messageSender.createMessage(rosterType, "audio", receiverJid);
                            break;
                        case "application":
                            message = messageSender.createMessage(rosterType, "file", receiverJid);
                            break;
                        default:
                            message = messageSender.createMessage(rosterType, "file", receiverJid);
                            break;
                    }

                    // Videos get a small Base64 JPEG thumbnail of at most 48px per side.
                    String thumbImage;
                    // Only videos get a thumbnail; a video whose file or frame is missing gets an
                    // empty string, and other kinds get null so no thumbnail is set.
                    if (payload.caption.equals("video")) {
                        File videoFile = new File(payload.messageId);
                        Bitmap thumbnail = videoFile.exists() ? ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(),
                                MediaStore.Video.Thumbnails.MICRO_KIND) : null;
                        if (thumbnail != null) {
                            Bitmap scaledThumbnail;
                            if (thumbnail.getWidth() <= 48 && thumbnail.getHeight() <= 48) {
                                scaledThumbnail = thumbnail;
                            } else {
                                // Keeps the aspect ratio with the long side at 48, e.g. 96x64
                                // gives ratio 1.5 and 48x32; 64x128 gives ratio 0.5 and 24x48.
                                float ratio = (float) thumbnail.getWidth() / thumbnail.getHeight();
                                int width;
                                int height;
                                if (ratio > 1.0F) {
                                    width = 48;
                                    height = (int) (48 / ratio);
                                } else {
                                    height = 48;
                                    width = (int) (48 * ratio);
                                }
                                scaledThumbnail = Bitmap.createScaledBitmap(thumbnail, width, height, true);
                            }
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            scaledThumbnail.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                            byte[] thumbBytes = outputStream.toByteArray();
                            // Recompresses at 40, 30, 20, 10 and then 0 quality until the JPEG is
                            // at most 2048 bytes; at quality 0 the loop stops whatever the size.
                            int quality = 50;
                            while (thumbBytes.length > 2048 && quality > 0) {
                                quality -= 10;
                                ByteArrayOutputStream retryStream = new ByteArrayOutputStream();
                                scaledThumbnail.compress(Bitmap.CompressFormat.JPEG, quality, retryStream);
                                thumbBytes = retryStream.toByteArray();
                            }
                            LogMessage.i("ImageUtils", "final video thumbnail size: " + thumbBytes.length);
                            // Only the source bitmap is recycled, after the JPEG bytes are taken.
                            thumbnail.recycle();
                            thumbImage = Base64.encodeToString(thumbBytes, Base64.DEFAULT);
                        } else {
                            thumbImage = "";
                        }
                    } else {
                        thumbImage = null;
                    }

                    MediaDurationHelper durationHelper = messageSender.store;
                    MisaRelApplication application = messageSender.app;
                    String mid = message.getMid();
                    String msgType = message.getMsgType();
                    String localPath = payload.messageId;
                    String caption = payload.sender;
                    // A separate Message serves as the holder for the MessageDetail, whose body is
                    // then copied onto the message from createMessage.
                    Message mediaMessage = new Message();
                    mediaMessage.setIsCarbon(false);
                    MessageDetail messageDetail = new MessageDetail(mid);
                    messageDetail.setMessageType(msgType);
                    MediaDetail mediaDetail = new MediaDetail(mid);
                    mediaDetail.setLocalPath(localPath);
                    if (thumbImage != null) {
                        mediaDetail.setThumbImage(thumbImage);
                    }
                    mediaDetail.setCaption(caption);
                    mediaDetail.setProgressStatus("0");
                    mediaDetail.setIsUploading(0);
                    if (NetworkUtils.isNetworkConnected(application)) {
                        mediaDetail.setIsUploading(1);
                    } else {
                        mediaDetail.setIsUploading(0);
                    }
                    // Duration is filled only for video and audio, read from the local copy.
                    if ("video".equalsIgnoreCase(msgType) || "audio".equalsIgnoreCase(msgType)) {
                        mediaDetail.setDuration(durationHelper.getFormattedDuration(application, localPath));
                    }
                    messageDetail.setMedia(mediaDetail);
                    mediaMessage.setMsgBody(messageDetail);
                    MessageDetail msgBody = mediaMessage.getMsgBody();
                    // With several recipients the media is flagged as a multiple share and carries
                    // all JIDs joined with commas, e.g. "a,b,c".
                    if (jidList.size() > 1) {
                        msgBody.getMedia().setMultipleShare(true);
                        msgBody.getMedia().setUsersJIDForShare(TextUtils.join(",", jidList));
                    }
                    // File name is the payload's original name, not the name with the random
                    // suffix used for the copy.
                    msgBody.getMedia().setFileName(payload.chatType);
                    msgBody.getMedia().setIsUploading(2);
                    message.setMsgBody(msgBody);
                    message.setChatType(receiver.getRosterType());
                    messages.add(message);
                }
                // All built messages are handed over in one call after the loop.
                messageSender.sendMessages(messages);
            } else {
                progressDialog.dismiss();
                AppUtilsKt.showToast(appContext, getString(ResourceIds.msg_no_internet));
            }
        } else {
            progressDialog.dismiss();
            AppUtilsKt.showToast(appContext, getString(ResourceIds.msg_no_internet));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The quick-share menu exists only in share mode; true is returned either way so the menu
        // can show.
        if (isShareMode) {
            getMenuInflater().inflate(MenuResourceIds.menu_quick_share, menu);
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // Share stores the caption box text on the current payload first, so an edit not yet saved
        // by a swipe is sent too; pendingUploads is set to the payload count for
        // notifyShareUploadStatus.
        if (id == IdRes.action_share_share) {
            shareMedia.get(currentPosition).sender = captionInput.getText().toString();
            sendSharedMessages();
            pendingUploads = shareMedia.size();
            return true;
        } else if (id == IdRes.action_share_delete) {
            // Deleting the last remaining item closes the screen; otherwise the payload is removed
            // and the pager adapter rebuilt over the shorter list.
            if(shareMedia.size()==1){
                finish();
            }else{
                shareMedia.remove(currentPosition);
                pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), shareMedia);
                mediaPager.setAdapter(pagerAdapter);
                // Moves to the page before the deleted one, or stays on page 0 when the first page
                // was deleted.
                if(currentPosition-1 >= 0){
                    mediaPager.setCurrentItem(currentPosition-1,true);
                } else if(currentPosition==0){
                    mediaPager.setCurrentItem(currentPosition,true);
                }
                // With one item left, index 0 is the only valid position.
                if(shareMedia.size()==1){
                    currentPosition=0;
                }
                // Explicit call so the caption box, chat bar visibility and thumbnail highlight
                // match currentPosition after the rebuild.
                onPageSelected(currentPosition);
                filesCountView.setText(currentPosition + 1 + "/" + shareMedia.size());
            }
            return true;
        } else if (id == IdRes.action_share_cancel || id == android.R.id.home) {
            finishShare();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEmojiconClicked(final Emojicon emojicon) {
        EmojiconsFragment.input(captionInput, emojicon);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEmojiconBackspaceClicked(final View view) {
        EmojiconsFragment.backspace(captionInput);
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void onPageSelected(final int position) {
        // Hides the soft keyboard, loads the new page's caption, then moves the thumbnail
        // highlight and scrolls the strip to the page.
        Utils.hideSoftInput(MediaPreviewActivity.this, getCurrentFocus());

        /***
         * To get the caption content.
         */
        if (isShareMode) {
            // In share mode only image and video payloads show the caption bar; other kinds hide
            // it and keep their stored caption.
            if (shareMedia.get(position).caption.equals("video") || shareMedia.get(position).caption.equals("image")) {
                captionInput.setText(!shareMedia.get(position).sender.isEmpty() ? shareMedia
                        .get(position).sender : "");
                chatView.setVisibility(View.VISIBLE);
            } else {
                chatView.setVisibility(View.GONE);
            }
        } else {
            // A null caption is shown as an empty box.
            captionInput.setText(!Utils.returnEmptyStringIfNull(selectedImages
                    .get(position).getImageCaption()).isEmpty() ?selectedImages
                    .get(position).getImageCaption() : "");
        }
        // Cursor goes to the end of the loaded caption.
        captionInput.setSelection(captionInput.getText().length());

        /***
         * To get the current position of the {@link MediaPreviewActivity}.
         */
        currentPosition = position;

        /***
         * For selecting the MultipleImages.
         */
        thumbnailAdapter.selectedPosition = position;
        // The whole strip is redrawn so both the old and new highlighted thumbnails update.
        thumbnailAdapter.notifyDataSetChanged();
        imagesList.scrollToPosition(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        // The lifecycle flags are set again on each resume, as another screen may have cleared
        // them.
        super.onResume();
        AppLifecycleListener.resumeSuppressed = true;
        AppLifecycleListener.isStartupComplete = true;
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void onPageScrollStateChanged(final int state) {
        /***
         * To get the pagerAdapter scroll state.
         */
        scrollState = state;
        // On every scroll-state change the adapter is given the current list again and refreshed,
        // so deletions and caption edits show in the pages.
        if (isShareMode) {
            pagerAdapter.showMessageMedia = true;
            pagerAdapter.items = shareMedia;
        } else {
            pagerAdapter.multipleImages = selectedImages;
        }
        pagerAdapter.notifyDataSetChanged();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        /***
         * Stores the caption of the page that is being dragged.
         */
        if (scrollState == 1 && position == currentPosition) {
            // Scroll state 1 is ViewPager's dragging state; while the current page is dragged its
            // caption is saved, before onPageSelected loads the next page's caption into the same
            // box.
            if (isShareMode) {
                shareMedia.get(position).sender = captionInput.getText().toString().trim();
            } else {
                selectedImages.get(position).setImageCaption(captionInput.getText().toString().trim());
            }
        }

        if (isShareMode) {
            // The counter follows the scrolled position, e.g. position 1 of 3 items shows "2/3".
            filesCountView.setText(position + 1 + "/" + shareMedia.size());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyShareUploadStatus(Intent intent) {
        // Runs once per share upload result; the count goes down on success and on failure alike.
        pendingUploads--;
        Message message = intent.getParcelableExtra("message");
        if (intent.getBooleanExtra("is_upload_success", false)) {
            // Rosters after the first get the uploaded message; the first already got it from
            // sendSharedMessages, and with one roster this list is empty.
            List<Roster> recipients = rosters.subList(1, rosters.size());
            ArrayList<String> recipientJids = new ArrayList<>();
            for (Roster roster : recipients) {
                recipientJids.add(roster.getJid());
            }
            messageSender.sendToRosters(message, recipientJids);
            if (pendingUploads == 0) {
                // After the last upload the progress dialog is dismissed and the task closed after
                // a 1000 ms delay.
                new Handler().postDelayed(() -> {
                    progressDialog.dismiss();
                    finishShare();
                }, 1000);
            }
        } else {
            Toast.makeText(MediaPreviewActivity.this, "Please check your network connection and try again later", Toast.LENGTH_SHORT).show();
            // On failure the dialog is dismissed only once no uploads remain, and the screen stays
            // open.
            if (pendingUploads == 0) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(final View carousel, final int position) {

        // Saves the caption for the page being left before switching; the page change then
        // triggers onPageSelected, which loads the tapped item's caption.
        selectedImages.get(currentPosition).setImageCaption(captionInput.getText().toString().trim());
        mediaPager.setCurrentItem(position);
        pagerAdapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji keyboard, and in share mode ends the task instead of
        // only going back.
        if (emojiPopup.emojiShowing) {
            emojiPopup.hideEmojiKeyboard();
        } else if (isShareMode) {
            finishShare();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flags set in onCreate and onResume.
        AppLifecycleListener.resumeSuppressed = false;
        AppLifecycleListener.isStartupComplete = false;
    }

    /**
     * Clears the lifecycle flags and finishes with finishAndRemoveTask, which also removes the
     * task from the recent-apps list.
     */
    public final void finishShare() {
        AppLifecycleListener.resumeSuppressed = false;
        AppLifecycleListener.isStartupComplete = false;
        finishAndRemoveTask();
    }
}
