/*
 * Shows one stored message, chosen by the "messageId" intent extra, in the layout for its type,
 * with its time, status icon and click action. onCreate builds the helpers and the AudioPlayer.
 * onPostCreate, which runs after it, loads the message, inflates the matching ViewStub and fills
 * it. setMediaClickAction sends taps either to the shared AudioPlayer or to
 * MessageClickHandler.openMessage. The player is reset when the user goes back and on every pause.
 */
package app.chat.groups;

import android.annotation.SuppressLint;
import app.util2.AppUtilsKt;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.misarel.activities.ImageViewActivity;
import com.talvotra.model.LocationMessage;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.ChatTimeUtils;
import com.talvotra.utils.DecodeImageUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaAvailability;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.store.DataCleaner;
import app.call.AudioPlayer;
import app.call.ChatMessageHelper;
import app.call.FileIconUtils;
import app.call.MediaDurationHelper;
import app.call.MessageClickHandler;
import chat.base.ChatBaseActivity;

@SuppressLint("Registered")
public class MessageViewActivity extends ChatBaseActivity {

    public static final String TAG = MessageViewActivity.class.getSimpleName();

    /**
     * Message loaded in onPostCreate and read by the click listeners set there.
     */
    public Message message;
    public String messageId;

    /**
     * Points at the status icon of whichever layout onPostCreate inflated; it stays null for a
     * type that no case matches.
     */
    public ImageView statusIcon;
    public FileIconUtils documentIconLoader;
    public ChatMessageHelper statusHelper;
    public MessageClickHandler mediaClickHandler;

    /**
     * Single player for the screen; setMediaClickAction sets its file, views and direction on each
     * tap before playing.
     */
    public AudioPlayer audioPlayer;

    public MessageViewActivity() {
        super();
    }

    /**
     * The helpers and the player are created here so they exist before onPostCreate, which uses
     * them, runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(app.chat.R.layout.activity_message_view);
        mediaClickHandler = new MessageClickHandler();
        documentIconLoader = new FileIconUtils();
        statusHelper = new ChatMessageHelper();
        audioPlayer = new AudioPlayer(appContext);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        TextView time;
        // Precondition: the extra must name a message the store can find, because the result's
        // body is read straight away.
        messageId = getIntent().getStringExtra("messageId");
        message = DataCleaner.messageStore.findMessage(messageId);
        MessageDetail messageDetail = message.getMsgBody();
        // Each case inflates its own ViewStub, so only one layout is shown; a type not listed here
        // inflates nothing and leaves only the base layout.
        switch (messageDetail.getMessageType()) {
            case "contact":
                // A ViewStub can be inflated only once, which fits onPostCreate running once per
                // activity instance.
                View contact_item = ((ViewStub) findViewById(IdRes.contact_item)).inflate();
                time = contact_item.findViewById(IdRes.txt_contact_send_time);
                statusIcon = contact_item.findViewById(IdRes.img_contact_status);
                TextView contact_name = contact_item.findViewById(IdRes.text_contact_send_name);
                View viewSendContact = contact_item.findViewById(IdRes.view_send_contact);
                setMessageTime(message, time);
                statusHelper.setStatusIcon(statusIcon, message.getStatus());
                contact_name.setText(messageDetail.getContact().getName());
                setMediaClickAction(viewSendContact, message, contact_item, messageDetail);
                break;
            case "file":
                View file_item = ((ViewStub) findViewById(IdRes.file_item)).inflate();
                time = file_item.findViewById(IdRes.txt_send_file_time);
                statusIcon = file_item.findViewById(IdRes.file_send_status);
                TextView path = file_item.findViewById(IdRes.txt_send_file_name);
                ImageView fileIcon = file_item.findViewById(IdRes.img_send_doc);
                View fileView = file_item.findViewById(IdRes.view_send_file);
                String fileName;
                // Prefers the stored file name; when it is null or empty, the last path segment of
                // the local path is used, e.g. a local path ending in /docs/report.pdf gives
                // report.pdf.
                if (messageDetail.getMedia().getFileName() != null && !messageDetail.getMedia().getFileName().isEmpty()) {
                    fileName = messageDetail.getMedia().getFileName();
                } else {
                    fileName = Uri.parse(messageDetail.getMedia().getLocalPath()).getLastPathSegment();
                }
                path.setText(fileName);
                // The icon is picked from the same name that is shown in the row.
                documentIconLoader.setFileIcon(fileIcon, fileName);
                setMessageTime(message, time);
                statusHelper.setStatusIcon(statusIcon, message.getStatus());

                setMediaClickAction(fileView, message, file_item, messageDetail);
                break;
            case "image":
                // Only this case is wrapped: any exception while filling the image row is logged,
                // and the row keeps whatever was set before it.
                try {
                    View image_item = ((ViewStub) findViewById(IdRes.image_item)).inflate();
                    time = image_item.findViewById(IdRes.txt_send_img_time);
                    statusIcon = image_item.findViewById(IdRes.img_send_status);
                    ImageView sendImgView = image_item.findViewById(IdRes.img_send_imgitem);
                    View chat_send_img = image_item.findViewById(IdRes.view_chat_send_img);
                    setMessageTime(message, time);
                    statusHelper.setStatusIcon(statusIcon, message.getStatus());
                    // Null paths become empty strings before they reach the image loader, which
                    // gets both the full image path and the thumbnail.
                    String localPath = Utils.returnEmptyStringIfNull(messageDetail.getMedia().getLocalPath());
                    String thumbImage = Utils.returnEmptyStringIfNull(messageDetail.getMedia().getThumbImage());
                    new DecodeImageUtils().loadImageInView(sendImgView, localPath, thumbImage, messageDetail.getMessageType(), appContext, DrawableIds.ic_image_placeholder);
                    chat_send_img.setOnClickListener(v ->
                    {
                        // Availability is checked on each tap, so a file removed after the screen
                        // opened is not opened.
                        boolean isMediaAvailable = new MediaAvailability().isMediaAvailable(message);
                        if (isMediaAvailable) {
                            ImageViewActivity.openImage(activity, messageDetail.getMedia().getLocalPath(), sendImgView);
                        }
                    });

                } catch (Exception e) {
                    LogMessage.e(TAG, e);
                }
                break;
            case "audio":
                View audio_item = ((ViewStub) findViewById(IdRes.audio_item)).inflate();
                time = audio_item.findViewById(IdRes.text_audio_time);
                statusIcon = audio_item.findViewById(IdRes.image_audio_status);
                ImageView audioAction = audio_item.findViewById(IdRes.image_audio_action);
                View uploadProgress = audio_item.findViewById(IdRes.progress_audio_upload);
                // The row starts in its ready state, with the play icon shown and the upload
                // progress hidden.
                audioAction.setVisibility(View.VISIBLE);
                uploadProgress.setVisibility(View.GONE);
                setMessageTime(message, time);
                statusHelper.setStatusIcon(statusIcon, message.getStatus());
                MessageDetail msgBody = message.getMsgBody();
                // Visibility is set in both branches so the marker matches the flag whatever the
                // layout default is.
                if (message.getFavourite()) {
                    audio_item.findViewById(IdRes.image_audio_favorite).setVisibility(View.VISIBLE);
                } else {
                    audio_item.findViewById(IdRes.image_audio_favorite).setVisibility(View.GONE);
                }
                String localPath = Utils.returnEmptyStringIfNull(msgBody.getMedia().getLocalPath());

                TextView audioTimeView = (TextView) audio_item.findViewById(IdRes.text_audio_duration);
                // The duration is read from the local file through MediaDurationHelper; a null
                // path is passed as an empty string.
                String formattedDuration = new MediaDurationHelper().getFormattedDuration(appContext, localPath);
                audioTimeView.setText(formattedDuration);

                // For audio, the first argument is the action icon; setMediaClickAction finds the
                // icon again through the row.
                setMediaClickAction(audioAction, message, audio_item, msgBody);
                break;
            case "location":
                View location_item = ((ViewStub) findViewById(IdRes.location_item)).inflate();
                time = location_item.findViewById(IdRes.text_send_loc_time);
                statusIcon = location_item.findViewById(IdRes.image_loc_send_status);
                ImageView userLocationImage = location_item.findViewById(IdRes.image_location_send);
                View chat_send_loc = location_item.findViewById(IdRes.view_chat_send_loc);
                setMessageTime(message, time);
                statusHelper.setStatusIcon(statusIcon, message.getStatus());
                LocationMessage location = messageDetail.getLocation();
                // The map preview URL is built from the coordinates by Utils.getMapImageUri and
                // loaded with Glide, which shows the map placeholder meanwhile.
                String url = Utils.getMapImageUri(location.getLatitude(), location.getLongitude());
                MediaUtils.loadImageWithGlide(this, url, userLocationImage, DrawableIds.ic_map_placeholder);
                setMediaClickAction(chat_send_loc, message, location_item, messageDetail);
                break;
            case "video":
                View videoItem = ((ViewStub) findViewById(IdRes.video_item)).inflate();
                time = videoItem.findViewById(IdRes.txt_send_video_time);
                statusIcon = videoItem.findViewById(IdRes.video_send_status);
                ImageView image = videoItem.findViewById(IdRes.img_send_videoitem);
                View video = videoItem.findViewById(IdRes.view_chat_send_video);
                setMessageTime(message, time);
                statusHelper.setStatusIcon(statusIcon, message.getStatus());
                String mediaFile = Utils.returnEmptyStringIfNull(messageDetail.getMedia().getLocalPath());
                String thumbImage = Utils.returnEmptyStringIfNull(messageDetail.getMedia().getThumbImage());
                // Passes the message type to the loader, as the image case does, along with the
                // video path and its thumbnail.
                new DecodeImageUtils().loadImageInView(image, mediaFile, thumbImage, messageDetail.getMessageType(), appContext, DrawableIds.ic_image_placeholder);
                setMediaClickAction(video, message, videoItem, messageDetail);
                break;
            case "text":
            // Both text types share one layout.
            case "auto_text":
                View text_item = ((ViewStub) findViewById(IdRes.text_item)).inflate();
                time = text_item.findViewById(IdRes.txt_send_txt_time);
                statusIcon = text_item.findViewById(IdRes.img_txt_status);
                TextView textView = text_item.findViewById(IdRes.txt_send_chat);
                setMessageTime(message, time);
                statusHelper.setStatusIcon(statusIcon, message.getStatus());
                String textMessage = messageDetail.getMessage();
                // Caps the bubble width at the DEVICE_WIDTH value read from shared preferences.
                textView.setMaxWidth(SharedPreferenceManager.instance.getIntFromPreference("DEVICE_WIDTH"));
                textView.setText(textMessage);

                break;
        }
    }

    /**
     * Binds the tap action for a row: audio rows play in place through the shared player, and
     * every other type hands the message to MessageClickHandler.openMessage. For audio the view
     * argument is not used; the icon, seek bar and duration text are looked up in rowView.
     */
    public final void setMediaClickAction(View view, Message message, View rowView, MessageDetail messageDetail) {
        if ("audio".equals(messageDetail.getMessageType())) {
            String filePath = Utils.returnEmptyStringIfNull(messageDetail.getMedia().getLocalPath());
            ImageView statusImageView = rowView.findViewById(IdRes.image_audio_action);
            SeekBar seekBar = rowView.findViewById(IdRes.seek_audio_progress);
            TextView textView = rowView.findViewById(IdRes.text_audio_duration);
            boolean isSender = message.getIsSender();
            // The fields are set on every tap, not once, because the player is shared and play
            // reads them from itself.
            statusImageView.setOnClickListener(v -> {
                audioPlayer.filePath = filePath;
                audioPlayer.statusIcon = statusImageView;
                audioPlayer.isSent = isSender;
                audioPlayer.seekBar = seekBar;
                audioPlayer.timeView = textView;
                audioPlayer.play(isSender);
            });
        } else {
            view.setOnClickListener(v -> mediaClickHandler.openMessage(message, activity));
        }
    }

    /**
     * Fills the time view: a null or empty stored time leaves it blank. Otherwise the string is
     * parsed as a long and formatted by ChatTimeUtils.getMessageInfoTime; a non-numeric value
     * makes Long.parseLong throw NumberFormatException.
     */
    public final void setMessageTime(Message message, TextView time) {
        String timestamp = Utils.returnEmptyStringIfNull(message.getMsgTime());
        time.setText(!timestamp.isEmpty() ? new ChatTimeUtils().getMessageInfoTime(this, Long.parseLong(timestamp)) : timestamp);
    }

    /**
     * Resets the player after the default back handling so playback does not go on once the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        audioPlayer.resetPlayer();
    }

    @Override
    public void onPause() {
        // Pausing also resets the player, so audio stops whenever the screen leaves the
        // foreground.
        super.onPause();
        audioPlayer.resetPlayer();
    }
}
