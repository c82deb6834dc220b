/*
 * Fills the reply preview of a message row with the quoted message's sender name, summary text,
 * type icon and thumbnail. bindRow first hides the optional sub-views. It then loads the quoted
 * message from DataCleaner.messageStore and switches on its type. The sender is the group sender
 * if present, or the chat user otherwise. The name is "You" or the roster display name, with
 * either a roster image load or a light blue colour. Unlike the received-side preview, it makes a
 * single findMessage lookup with no missing-message branch, so the id must name a stored message.
 */
package app.call;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talvotra.models.ContactMessage;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Roster;
import com.talvotra.utils.DecodeImageUtils;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.Utils;
import com.talvotra.utils.SharedPreferenceManager;

import app.chat.store.DataCleaner;
import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.ResourceIds;
import app.chat.holder.BaseMessageHolder;
import app.helpers.DaoFactory;
import app.util2.AppUtilsKt;

/**
 * The superclass declares no members, so this class inherits only the type.
 */
public class MessageRowBinder extends BaseMessageBinder {

    /**
     * The caller must already have made the reply area visible. This method only fills its
     * contents, and returns without change for an unknown message type.
     */
    public void bindRow(Context context,BaseMessageHolder messageHolder, String messageId) {
        // These three views are hidden on every bind, so a thumbnail or icon from an earlier
        // message cannot linger. The cases re-show only the views they need.
        messageHolder.closeReplyIcon.setVisibility(View.GONE);
        messageHolder.imageVideo.setVisibility(View.GONE);
        messageHolder.itemIcon.setVisibility(View.GONE);

        // A null result from findMessage is dereferenced on the next line, so the id must exist in
        // the store.
        Message messageItem = DataCleaner.messageStore.findMessage(messageId);
        MessageDetail msgDetailTemp = messageItem.getMsgBody();
        // The text, auto_text, image, video, location, audio, file and contact cases each set the
        // name and text. The default case changes nothing beyond the hidden sub-views.
        switch (messageItem.getMsgBody().getMessageType()) {
            case "text":
            case "auto_text":
                final MessageDetail msgDetail = messageItem.getMsgBody();
                String chatUser;
                // A group sender, when present, is preferred over the chat user for both the
                // display-name and roster lookups.
                if (messageItem.getGroupChatSender() != null) {
                    chatUser = messageItem.getGroupChatSender();
                } else {
                    chatUser = messageItem.getChatUser();
                }

                // For text messages, "You" comes from the sender flag. The other cases use the
                // result of showMediaIcon.
                final String userName = messageItem.getIsSender() ? "You" : DataCleaner.rosterRepository.getDisplayName(chatUser);
                Roster roster = DataCleaner.rosterRepository.getRosterByJid(chatUser);
                // The preview text is capped at the width stored under the "DEVICE_WIDTH"
                // preference key.
                messageHolder.sentReplyText.setMaxWidth(SharedPreferenceManager.instance.getIntFromPreference("DEVICE_WIDTH"));
                messageHolder.sentReplyText.setText(msgDetail.getMessage());
                // The branch compares the label, so a contact whose display name is "You" would
                // also be coloured light blue instead of getting a roster image load.
                if (!userName.equals("You")) {
                    DaoFactory.loadRosterImage(roster, messageHolder.sentReplyUserName);
                } else {
                    messageHolder.sentReplyUserName.setTextColor(context.getResources().getColor(ColorRes.light_blue));
                }
                // set name
                messageHolder.sentReplyUserName.setText(userName);

                break;

            case "image":
            case "video":
                DecodeImageUtils decodeImageUtil = new DecodeImageUtils();
                final MessageDetail media = messageItem.getMsgBody();
                MediaDetail mediaDetail = media.getMedia();
                String chatUserd;
                if (messageItem.getGroupChatSender() != null) {
                    chatUserd = messageItem.getGroupChatSender();
                } else {
                    chatUserd = messageItem.getChatUser();
                }
                messageHolder.itemIcon.setVisibility(View.VISIBLE);
                // showMediaIcon receives the item icon view and the camera drawable. Its boolean
                // result picks the "You" label over the roster display name.
                final String name = DaoFactory.showMediaIcon(messageHolder.itemIcon, DrawableIds.ic_camera, messageItem) ? "You" : DataCleaner.rosterRepository.getDisplayName(chatUserd);

                Roster rost = DataCleaner.rosterRepository.getRosterByJid(chatUserd);
                String text = "";
                // An empty or null caption falls back to the localized image or video title. For
                // example, a video without a caption shows the video title.
                if (media.getMessageType().equals("image")) {
                    text = !TextUtils.isEmpty(mediaDetail.getCaption()) ? mediaDetail.getCaption() : context.getString(ResourceIds.title_image);
                } else {
                    text = !TextUtils.isEmpty(mediaDetail.getCaption()) ? mediaDetail.getCaption() : context.getString(ResourceIds.title_video);
                }
                messageHolder.sentReplyText.setText(text);
                if (!name.equals("You")) {
                    DaoFactory.loadRosterImage(rost, messageHolder.sentReplyUserName);
                } else {
                    messageHolder.sentReplyUserName.setTextColor(context.getResources().getColor(ColorRes.light_blue));
                }
                // set name
                messageHolder.sentReplyUserName.setText(name);

                messageHolder.imageVideo.setVisibility(View.VISIBLE);
                // The image or video thumbnail loads from the local path and thumb image, with the
                // image placeholder shown meanwhile.
                if (media.getMessageType().equals("image")) {
                    decodeImageUtil.loadImageInView(messageHolder.imageVideo, mediaDetail.getLocalPath(), mediaDetail.getThumbImage(), "image", context, DrawableIds.ic_image_placeholder);

                } else if (media.getMessageType().equals("video")) {
                    decodeImageUtil.loadImageInView(messageHolder.imageVideo, mediaDetail.getLocalPath(), mediaDetail.getThumbImage(), "video", context, DrawableIds.ic_image_placeholder);

                }

                break;
            case "location":
                String senderJd;
                if (messageItem.getGroupChatSender() != null) {
                    senderJd = messageItem.getGroupChatSender();
                } else {
                    senderJd = messageItem.getChatUser();
                }
                messageHolder.itemIcon.setVisibility(View.VISIBLE);
                // Location previews use the location drawable and always show the localized
                // location label as text.
                final String locSender = DaoFactory.showMediaIcon(messageHolder.itemIcon, DrawableIds.ic_location, messageItem) ? "You" : DataCleaner.rosterRepository.getDisplayName(senderJd);
                Roster ro = DataCleaner.rosterRepository.getRosterByJid(senderJd);

                messageHolder.sentReplyText.setText(context.getString(ResourceIds.action_location));
                if (!locSender.equals("You")) {
                    DaoFactory.loadRosterImage(ro, messageHolder.sentReplyUserName);
                } else {
                    messageHolder.sentReplyUserName.setTextColor(context.getResources().getColor(ColorRes.light_blue));
                }
                // set name
                messageHolder.sentReplyUserName.setText(locSender);

                messageHolder.imageVideo.setVisibility(View.VISIBLE);
                // The coordinates are turned into strings and parsed back into doubles before the
                // map image URL is built.
                String latitude = String.valueOf(msgDetailTemp.getLocation().getLatitude());
                String longitude = String.valueOf(msgDetailTemp.getLocation().getLongitude());
                String mapUrl = Utils.getMapImageUri(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // Glide loads the static map image into the thumbnail view, with the map
                // placeholder shown until it loads.
                MediaUtils.loadImageWithGlide(context, mapUrl, messageHolder.imageVideo,
                        DrawableIds.ic_map_placeholder);

                break;
            case "audio":
                MessageDetail audioDetail = messageItem.getMsgBody();
                String audioSender, audioSenderName;
                if (messageItem.getGroupChatSender() != null) {
                    audioSender = messageItem.getGroupChatSender();
                } else {
                    audioSender = messageItem.getChatUser();
                }
                messageHolder.itemIcon.setVisibility(View.VISIBLE);
                audioSenderName = DaoFactory.showMediaIcon(messageHolder.itemIcon, DrawableIds.ic_record, messageItem) ? "You" : DataCleaner.rosterRepository.getDisplayName(audioSender);
                Roster audioRoster = DataCleaner.rosterRepository.getRosterByJid(audioSender);
                // The label joins the localized audio title and the duration in parentheses. For
                // example, a duration of "00:30" gives the title followed by " (00:30)".
                String audioText = context.getString(ResourceIds.title_audio) + " (" + audioDetail.getMedia().getDuration() + ")";
                messageHolder.sentReplyText.setText(audioText);
                if (!audioSenderName.equals("You")) {
                    DaoFactory.loadRosterImage(audioRoster, messageHolder.sentReplyUserName);
                } else {
                    messageHolder.sentReplyUserName.setTextColor(context.getResources().getColor(ColorRes.light_blue));
                }
                // set name
                messageHolder.sentReplyUserName.setText(audioSenderName);


                break;
            case "file":
                MessageDetail fileDetail = messageItem.getMsgBody();
                String fileSender, fileSenderName;

                if (messageItem.getGroupChatSender() != null) {
                    fileSender = messageItem.getGroupChatSender();
                } else {
                    fileSender = messageItem.getChatUser();
                }
                messageHolder.itemIcon.setVisibility(View.VISIBLE);
                fileSenderName = DaoFactory.showMediaIcon(messageHolder.itemIcon, DrawableIds.ic_file, messageItem) ? "You" : DataCleaner.rosterRepository.getDisplayName(fileSender);
                Roster fileRoster = DataCleaner.rosterRepository.getRosterByJid(fileSender);

                // The file name is shown as stored, with no fallback title. A forwarded file whose
                // stored name was null has an empty name, so its preview shows empty text.
                messageHolder.sentReplyText.setText(fileDetail.getMedia().getFileName());
                if (!fileSenderName.equals("You")) {
                    DaoFactory.loadRosterImage(fileRoster, messageHolder.sentReplyUserName);
                } else {
                    messageHolder.sentReplyUserName.setTextColor(context.getResources().getColor(ColorRes.light_blue));
                }
                // set name
                messageHolder.sentReplyUserName.setText(fileSenderName);


                break;
            case "contact":
                String contactSender;
                if (messageItem.getGroupChatSender() != null) {
                    contactSender = messageItem.getGroupChatSender();
                } else {
                    contactSender = messageItem.getChatUser();
                }
                messageHolder.itemIcon.setVisibility(View.VISIBLE);
                final String contactSenderName = DaoFactory.showMediaIcon(messageHolder.itemIcon, DrawableIds.ic_contact_img, messageItem) ? "You" : DataCleaner.rosterRepository.getDisplayName(contactSender);
                Roster contactRoster = DataCleaner.rosterRepository.getRosterByJid(contactSender);
                ContactMessage contactMsgBody = msgDetailTemp.getContact();

                // The label is the localized contact title, " : ", and the contact name. This step
                // expects the body to carry a contact, because getContact() is dereferenced
                // directly.
                String contactText = context.getString(ResourceIds.action_contact) + " : " + contactMsgBody.getName();
                messageHolder.sentReplyText.setText(contactText);
                if (!contactSenderName.equals("You")) {

                    DaoFactory.loadRosterImage(contactRoster, messageHolder.sentReplyUserName);
                } else {
                    messageHolder.sentReplyUserName.setTextColor(context.getResources().getColor(ColorRes.light_blue));
                }
                // set name
                messageHolder.sentReplyUserName.setText(contactSenderName);

                break;

            // Unknown types leave the name and text views as they were, with only the sub-views
            // hidden.
            default:
                break;

        }

    }
}
