/*
 * Helpers for building and showing chat messages. forwardMessages calls forwardMessage once per
 * entry. forwardMessage reads the stored detail for a message id, copies its body into a new
 * outgoing Message under a new or caller-given id, and passes it to
 * MediaMessageHelper.insertAndSendMessage. bindReplyView and bindQuotedPreview fill the reply
 * preview and favourite star of sent and received image rows. The sent side hands the quoted id to
 * MessageRowBinder, while the received side builds its preview here from DataCleaner.messageStore
 * and rosterRepository. downloadWithPermission starts the media service only once write-storage
 * permission is held, and otherwise asks for it under request code 233.
 */
package app.call;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.talvotra.models.ContactMessage;
import com.talvotra.model.LocationMessage;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Roster;
import com.talvotra.models.ForwardMessage;
import com.talvotra.utils.DecodeImageUtils;
import com.talvotra.utils.MediaAvailability;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import app.base.MediaMessageHelper;
import app.chat.store.DataCleaner;
import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.ResourceIds;
import app.chat.holder.ReceivedImageHolder;
import app.chat.holder.SentImageHolder;
import app.helpers.DaoFactory;
import app.util2.AppUtilsKt;

import java.util.List;
import java.util.UUID;

public class ChatMessageHelper {


    /**
     * The id is the random UUID with its four hyphens removed, which leaves 32 hex characters,
     * followed by the current Unix time in whole seconds. Integer division truncates the seconds,
     * so a clock reading of 5,999 ms adds the suffix "5".
     */
    public static String generateMessageId() {
        return new StringBuilder(UUID.randomUUID().toString().replace("-", ""))
                .append((System.currentTimeMillis()) / 1000L)
                .toString();
    }

    /**
     * The four branches map a status code to an icon and an accessibility description: "A" is
     * acknowledged, "D" delivered and "S" seen. Any other code falls to the unsent icon, including
     * the "N" that forwardMessage sets. msgStatus must not be null, because switching on a null
     * String throws NullPointerException.
     */
    public void setStatusIcon(ImageView imageView,String msgStatus) {
        switch (msgStatus) {
            case "A":
                imageView.setImageResource(DrawableIds.ic_message_acknowledged);
                imageView.setContentDescription(AppUtilsKt.getString(ResourceIds.acknowledge_content_description));
                break;
            case "D":
                imageView.setImageResource(DrawableIds.ic_message_delivered);
                imageView.setContentDescription(AppUtilsKt.getString(ResourceIds.delivered_content_description));
                break;
            case "S":
                imageView.setImageResource(DrawableIds.ic_message_seen);
                imageView.setContentDescription(AppUtilsKt.getString(ResourceIds.seen_content_description));
                break;
            default:
                imageView.setImageResource(DrawableIds.ic_message_unsent);
                imageView.setContentDescription(AppUtilsKt.getString(ResourceIds.NotAcknowledge_content_description));
                break;
        }
    }
    /**
     * A null list does nothing. Every message in the list is sent to the same jid and chat type,
     * each with its own replacement file URL and message id.
     */
    public void forwardMessages(List<ForwardMessage> forwardMessages,String jid,String chatType,Context context) {
        if (forwardMessages != null) {
            for (ForwardMessage forwardMessage : forwardMessages) {
                forwardMessage(forwardMessage.getMessageId(), jid, chatType,context, forwardMessage.getUpdatedFileUrl(), forwardMessage.getUpdatedMessageId());
            }
        }

    }

    /**
     * Nothing is sent when the store has no detail for messageId. Otherwise a new outgoing message
     * is built from the stored body: reply link, recall flag and carbon flag are cleared, and the
     * sender flag is set. The result is handed to insertAndSendMessage, which stores and sends it.
     */
    public final void forwardMessage(String messageId, String jid, String chatType,Context context,String mediaFileName,String updatedMessageId) {
        MessageDetail mainMessage = DataCleaner.messageDetailDatabaseManager.getMessageDetail(messageId);
        if (mainMessage != null) {
            String caption = "";
            Message messageItem = new Message();
            messageItem.setChatUser(jid);
            messageItem.setMsgType(mainMessage.getMessageType());
            messageItem.setChatType(chatType);
            messageItem.setRecall(false);
            // Only the exact empty string triggers a freshly generated id. Any other value is used
            // as the new message's id, which lets a caller fix the id in advance.
            messageItem.setMid("".equals(updatedMessageId) ? generateMessageId() : updatedMessageId);
            messageItem.setIsSender(true);
            messageItem.setReplyTo("");
            // Status "N" makes setStatusIcon show the unsent icon until the status is updated
            // elsewhere.
            messageItem.setStatus("N");
            // Milliseconds are multiplied by 1000, so the time is stored in microseconds. For
            // example, a clock reading of 1,500 ms is stored as "1500000".
            messageItem.setMsgTime(String.valueOf(System.currentTimeMillis() * 1000L));

            // set message detail details
            MessageDetail messageDetail = new MessageDetail(messageItem.getMid());
            // The detail is keyed by the new message id, not the forwarded one, so the copy is
            // stored as a separate message.
            messageDetail.setReplyTo("");
            messageDetail.setMessageType(mainMessage.getMessageType());
            messageDetail.setMessage(mainMessage.getMessage());

            // Media fields are copied one by one, and null values become empty strings. Two fields
            // differ from the original: the file URL comes from the caller's mediaFileName, and
            // the caption is forced empty. isUploading is set to 2, the value that openMedia
            // accepts as openable.
            if (mainMessage.getMedia() != null) {
                MediaDetail messageMedia = new MediaDetail(messageItem.getMid());
                messageMedia.setCaption(caption);
                messageMedia.setIsUploading(2);
                messageMedia.setFileName(Utils.returnEmptyStringIfNull(mainMessage.getMedia().getFileName()));
                messageMedia.setFileUrl(Utils.returnEmptyStringIfNull(mediaFileName));
                messageMedia.setFileType(Utils.returnEmptyStringIfNull(mainMessage.getMedia().getFileType()));
                messageMedia.setFileSize(Utils.returnEmptyStringIfNull(mainMessage.getMedia().getFileSize()));
                messageMedia.setDuration(Utils.returnEmptyStringIfNull(mainMessage.getMedia().getDuration()));
                messageMedia.setLocalPath(Utils.returnEmptyStringIfNull(mainMessage.getMedia().getLocalPath()));
                messageMedia.setThumbImage(Utils.returnEmptyStringIfNull(mainMessage.getMedia().getThumbImage()));
                messageDetail.setMedia(messageMedia);
            }
            // Only latitude and longitude are carried over, into a new LocationMessage keyed by
            // the new id.
            if (mainMessage.getLocation() != null) {
                LocationMessage messageLoc = new LocationMessage(messageItem.getMid());
                messageLoc.setLongitude(mainMessage.getLocation().getLongitude());
                messageLoc.setLatitude(mainMessage.getLocation().getLatitude());
                messageDetail.setLocation(messageLoc);
            }
            // Active status, phone number and name are copied into a new ContactMessage under the
            // new id.
            if (mainMessage.getContact() != null) {
                ContactMessage messageCon = new ContactMessage(messageItem.getMid());
                messageCon.setActiveStatus(mainMessage.getContact().getActiveStatus());
                messageCon.setPhoneNumber(mainMessage.getContact().getPhoneNumber());
                messageCon.setName(mainMessage.getContact().getName());
                messageDetail.setContact(messageCon);
            }

            // For media types, the upload state 2 and the empty caption are applied again to the
            // attached media. This step assumes a stored message of a media type always carries
            // media, because getMedia() is dereferenced directly.
            if (new MediaAvailability().isMediaType(messageDetail.getMessageType())) {
                MediaDetail mediaDetail = messageDetail.getMedia();
                mediaDetail.setIsUploading(2);
                mediaDetail.setCaption(caption);
                messageDetail.setMedia(mediaDetail);
            }

            messageItem.setMsgBody(messageDetail);
            messageItem.setIsCarbon(false);
            // In group chats the sender field is set to the user's own jid from preferences. The
            // preview code reads groupChatSender before chatUser when choosing whose name and
            // roster entry to show.
            if (chatType.equalsIgnoreCase("groupchat")) {
                messageItem.setGroupChatSender(SharedPreferenceManager.instance.getUserJidFromPreference());
            }
            MediaMessageHelper.insertAndSendMessage(context,messageItem,chatType);
        }
    }
    /**
     * When the detail has a reply id, that id is copied onto messageItem and the reply area is
     * filled by MessageRowBinder.bindRow. Otherwise the reply area is hidden. The favourite star
     * is updated in both cases.
     */
    public void bindReplyView(SentImageHolder messageHolder, Message messageItem, Context context, final MessageDetail msgDetail) {
        // reply

        if (!TextUtils.isEmpty(msgDetail.getReplyTo())) {
            // The copy must happen first, because bindRow is given messageItem.getReplyTo(), which
            // is the value just set here.
            messageItem.setReplyTo(msgDetail.getReplyTo());
            messageHolder.showSentReply();
            MessageRowBinder messageRowBinder=new MessageRowBinder();
            messageRowBinder.bindRow(context,messageHolder,messageItem.getReplyTo());

        } else {
            messageHolder.hideSentReply();
        }
        // A null favourite flag is treated as not favourite, so the star is hidden.
        if ((messageItem.getFavourite() != null && messageItem.getFavourite())) {
            messageHolder.starImage.setVisibility(View.VISIBLE);
        } else {
            messageHolder.starImage.setVisibility(View.GONE);
        }
    }
    /**
     * Received-side preview. It is hidden when there is no reply id or when the message store has
     * no message for that id.
     */
    public void bindQuotedPreview(ReceivedImageHolder messageHolder,Message messageItem,Context context) {

        // reply

        if (!TextUtils.isEmpty(messageItem.getReplyTo())) {
            // This first lookup only checks that the quoted message exists. The preview content
            // comes from the second lookup below.
            Message mainMessage = DataCleaner.messageStore.findMessage(messageItem.getReplyTo());
            if (mainMessage != null) {
                messageHolder.receivedReplyView.setVisibility(View.VISIBLE);
                String messageId = messageItem.getReplyTo();
                // Three sub-views are hidden before the switch, so nothing stays visible from an
                // earlier bind. Each case then turns on only the views it uses.
                messageHolder.closeReceivedReplyIcon.setVisibility(View.GONE);
                messageHolder.receivedImageVideo.setVisibility(View.GONE);
                messageHolder.receivedItemIcon.setVisibility(View.GONE);

                Message messageItems = DataCleaner.messageStore.findActiveMessage(messageId);
                // If no active (undeleted) message has the id, a deleted one is looked up too.
                if (messageItems == null) {
                    messageItems = DataCleaner.messageStore.findMessage(messageId);
                }
                // msgDetailTemp is read later by the location and contact cases.
                MessageDetail msgDetailTemp = messageItems.getMsgBody();
                // An unknown type hits the default case. The reply view then stays visible with
                // its sub-views hidden and its text views untouched.
                switch (messageItems.getMsgBody().getMessageType()) {
                    case "text":
                    case "auto_text":
                        final MessageDetail msgDetail = messageItems.getMsgBody();
                        String chatUser;
                        // The group sender, when set, takes precedence over the chat user. The
                        // chosen jid is used both for the display name and for the roster entry.
                        if (messageItems.getGroupChatSender() != null) {
                            chatUser = messageItems.getGroupChatSender();
                        } else {
                            chatUser = messageItems.getChatUser();
                        }

                        // Only the text case decides "You" from getIsSender. The media cases use
                        // the boolean returned by showMediaIcon instead.
                        final String userName = messageItems.getIsSender() ? "You" : DataCleaner.rosterRepository.getDisplayName(chatUser);
                        Roster roster = DataCleaner.rosterRepository.getRosterByJid(chatUser);
                        // The branch tests the label, not the sender flag. A non-self sender gets
                        // loadRosterImage on the name view, and the "You" label gets a light blue
                        // colour. A contact whose display name is literally "You" would also take
                        // the light blue branch.
                        if (!userName.equals("You")) {

                            DaoFactory.loadRosterImage(roster, messageHolder.receivedReplyUserName);
                        } else {
                            messageHolder.receivedReplyUserName.setTextColor(context.getResources().getColor(ColorRes.light_blue));
                        }
                        // The reply text is capped at the width stored under the "DEVICE_WIDTH"
                        // preference key.
                        messageHolder.receivedReplyText.setMaxWidth(SharedPreferenceManager.instance.getIntFromPreference("DEVICE_WIDTH"));
                        messageHolder.receivedReplyText.setText(msgDetail.getMessage());
                        messageHolder.receivedReplyUserName.setText(userName);
                        break;
                    case "image":
                    case "video":
                        DecodeImageUtils decodeImageUtil = new DecodeImageUtils();
                        final MessageDetail media = messageItems.getMsgBody();
                        MediaDetail mediaDetail = media.getMedia();
                        String chatUserd;
                        if (messageItems.getGroupChatSender() != null) {
                            chatUserd = messageItems.getGroupChatSender();
                        } else {
                            chatUserd = messageItems.getChatUser();
                        }
                        messageHolder.receivedItemIcon.setVisibility(View.VISIBLE);
                        // showMediaIcon is given the camera icon for the item icon view. Its
                        // boolean result chooses between the "You" label and the roster display
                        // name.
                        final String name = DaoFactory.showMediaIcon(messageHolder.receivedItemIcon, DrawableIds.ic_camera, messageItems) ? "You" : DataCleaner.rosterRepository.getDisplayName(chatUserd);

                        Roster rost = DataCleaner.rosterRepository.getRosterByJid(chatUserd);
                        String text = "";
                        // A non-empty caption is shown. Without one, the localized image or video
                        // title is used.
                        if (media.getMessageType().equals("image")) {
                            text = !TextUtils.isEmpty(media.getMedia().getCaption()) ? media.getMedia().getCaption() : context.getString(ResourceIds.title_image);
                        } else {
                            text = !TextUtils.isEmpty(media.getMedia().getCaption()) ? media.getMedia().getCaption() : context.getString(ResourceIds.title_video);
                        }
                        messageHolder.receivedReplyText.setText(text);
                        if (!name.equals("You")) {
                            DaoFactory.loadRosterImage(rost, messageHolder.receivedReplyUserName);
                        } else {
                            messageHolder.receivedReplyUserName.setTextColor(context.getResources().getColor(ColorRes.light_blue));
                        }
                        // set name
                        messageHolder.receivedReplyUserName.setText(name);

                        messageHolder.receivedImageVideo.setVisibility(View.VISIBLE);
                        // The thumbnail loads from the local path and the thumb image, showing the
                        // image placeholder meanwhile. Only "image" and "video" reach this block.
                        if (media.getMessageType().equals("image")) {
                            decodeImageUtil.loadImageInView(messageHolder.receivedImageVideo, mediaDetail.getLocalPath(), mediaDetail.getThumbImage(), "image", context, DrawableIds.ic_image_placeholder);

                        } else if (media.getMessageType().equals("video")) {
                            decodeImageUtil.loadImageInView(messageHolder.receivedImageVideo, mediaDetail.getLocalPath(), mediaDetail.getThumbImage(), "video", context, DrawableIds.ic_image_placeholder);

                        }

                        break;
                    case "location":
                        String senderJd;
                        if (messageItems.getGroupChatSender() != null) {
                            senderJd = messageItems.getGroupChatSender();
                        } else {
                            senderJd = messageItems.getChatUser();
                        }
                        messageHolder.receivedItemIcon.setVisibility(View.VISIBLE);
                        final String locSender = DaoFactory.showMediaIcon(messageHolder.receivedItemIcon, DrawableIds.ic_location, messageItems) ? "You" : DataCleaner.rosterRepository.getDisplayName(senderJd);
                        Roster ro = DataCleaner.rosterRepository.getRosterByJid(senderJd);

                        messageHolder.receivedReplyText.setText(context.getString(ResourceIds.action_location));
                        if (!locSender.equals("You")) {
                            DaoFactory.loadRosterImage(ro, messageHolder.receivedReplyUserName);
                        } else {
                            messageHolder.receivedReplyUserName.setTextColor(context.getResources().getColor(ColorRes.light_blue));
                        }
                        // set name
                        messageHolder.receivedReplyUserName.setText(locSender);

                        messageHolder.receivedImageVideo.setVisibility(View.VISIBLE);
                        // The coordinates are turned into text and parsed back into doubles, and
                        // those doubles are passed to getMapImageUri.
                        String latitude = String.valueOf(msgDetailTemp.getLocation().getLatitude());
                        String longitude = String.valueOf(msgDetailTemp.getLocation().getLongitude());
                        String mapUrl = Utils.getMapImageUri(Double.parseDouble(latitude), Double.parseDouble(longitude));
                        // Glide loads the static map image URL into the thumbnail view, showing
                        // the map placeholder until it arrives.
                        MediaUtils.loadImageWithGlide(context, mapUrl, messageHolder.receivedImageVideo,
                                DrawableIds.ic_map_placeholder);

                        break;
                    case "audio":
                        MessageDetail audioDetail = messageItems.getMsgBody();
                        String audioSender,audioSenderName;
                        if (messageItems.getGroupChatSender() != null) {
                            audioSender = messageItems.getGroupChatSender();
                        } else {
                            audioSender = messageItems.getChatUser();
                        }
                        messageHolder.receivedItemIcon.setVisibility(View.VISIBLE);
                         audioSenderName = DaoFactory.showMediaIcon(messageHolder.receivedItemIcon, DrawableIds.ic_record, messageItems) ? "You" : DataCleaner.rosterRepository.getDisplayName(audioSender);
                        Roster audioRoster = DataCleaner.rosterRepository.getRosterByJid(audioSender);
                        // The label is the localized audio title plus the duration in parentheses.
                        // For example, a duration of "01:05" gives the title followed by "
                        // (01:05)".
                        String audioText = context.getString(ResourceIds.title_audio) + " (" + audioDetail.getMedia().getDuration() + ")";
                        messageHolder.receivedReplyText.setText(audioText);
                        if (!audioSenderName.equals("You")) {
                            DaoFactory.loadRosterImage(audioRoster, messageHolder.receivedReplyUserName);
                        } else {
                            messageHolder.receivedReplyUserName.setTextColor(context.getResources().getColor(ColorRes.light_blue));
                        }
                        // set name
                        messageHolder.receivedReplyUserName.setText(audioSenderName);


                        break;
                    case "file":
                        MessageDetail fileDetail = messageItems.getMsgBody();
                        String fileSender,fileSenderName;

                        if (messageItems.getGroupChatSender() != null) {
                            fileSender = messageItems.getGroupChatSender();
                        } else {
                            fileSender = messageItems.getChatUser();
                        }
                        messageHolder.receivedItemIcon.setVisibility(View.VISIBLE);
                         fileSenderName = DaoFactory.showMediaIcon(messageHolder.receivedItemIcon, DrawableIds.ic_file, messageItems) ? "You" : DataCleaner.rosterRepository.getDisplayName(fileSender);
                        Roster fileRoster = DataCleaner.rosterRepository.getRosterByJid(fileSender);
                        // An empty file name falls back to the localized file title. The sent-side
                        // binder shows the file name as it is, with no fallback.
                        String fileText = TextUtils.isEmpty(fileDetail.getMedia().getFileName()) ? context.getString(ResourceIds.title_file) : fileDetail.getMedia().getFileName();
                        messageHolder.receivedReplyText.setText(fileText);
                        if (!fileSenderName.equals("You")) {
                            DaoFactory.loadRosterImage(fileRoster, messageHolder.receivedReplyUserName);
                        } else {
                            messageHolder.receivedReplyUserName.setTextColor(context.getResources().getColor(ColorRes.light_blue));
                        }
                        // set name
                        messageHolder.receivedReplyUserName.setText(fileSenderName);


                        break;
                    case "contact":
                        String contactSender;
                        if (messageItems.getGroupChatSender() != null) {
                            contactSender = messageItems.getGroupChatSender();
                        } else {
                            contactSender = messageItems.getChatUser();
                        }
                        messageHolder.receivedItemIcon.setVisibility(View.VISIBLE);
                        final String contactSenderName = DaoFactory.showMediaIcon(messageHolder.receivedItemIcon, DrawableIds.ic_contact_img, messageItems) ? "You" : DataCleaner.rosterRepository.getDisplayName(contactSender);
                        Roster contactRoster = DataCleaner.rosterRepository.getRosterByJid(contactSender);
                        ContactMessage contactMsgBody = msgDetailTemp.getContact();

                        // The label is the localized contact title, " : ", and the contact's name.
                        String contactText = context.getString(ResourceIds.action_contact) + " : " + contactMsgBody.getName();
                        messageHolder.receivedReplyText.setText(contactText);
                        if (!contactSenderName.equals("You")) {

                            DaoFactory.loadRosterImage(contactRoster, messageHolder.receivedReplyUserName);
                        } else {
                            messageHolder.receivedReplyUserName.setTextColor(context.getResources().getColor(ColorRes.light_blue));
                        }
                        // set name
                        messageHolder.receivedReplyUserName.setText(contactSenderName);

                        break;

                    default:
                        break;

                }
            } else {

                // A reply id that matches no stored message hides the whole preview instead of
                // showing an empty one.
                messageHolder.receivedReplyView.setVisibility(View.GONE);
            }
        } else {
            // No reply id means no preview.
            messageHolder.receivedReplyView.setVisibility(View.GONE);
        }
        // A null favourite flag hides the star, the same as on the sent side.
        if ((messageItem.getFavourite() != null && messageItem.getFavourite())) {
            messageHolder.starImage.setVisibility(View.VISIBLE);
        } else {
            messageHolder.starImage.setVisibility(View.GONE);
        }

    }
    /**
     * There are three paths. With write-storage permission held, the media service starts at once.
     * If the platform says a rationale should be shown, a persistent Snackbar explains the need
     * and asks again from its action. Otherwise the permission is requested directly. In the
     * second and third paths no download starts here.
     */
    public static void downloadWithPermission(Activity activity, Message messageItem) {
        if (AppUtilsKt.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // The service is started with the application context rather than the activity.
            MediaMessageHelper.startMediaService(activity.getApplicationContext(),messageItem);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(activity.findViewById(android.R.id.content),
                    ResourceIds.permission_storage_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(ResourceIds.ok, view -> {
                        // The same request code, 233, is used as in the direct request below, so a
                        // result handler can treat both answers alike.
                        AppUtilsKt.requestWriteStoragePermission(activity,233);
                        // Request the permission
                    }).show();
        } else {
            // The platform returns no rationale on a first request or after the user chose not to
            // be asked again. In both cases the system dialog is requested directly.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    233);
        }
    }

}
