package app.chat.reply;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.ResourceIds;
import app.chat.holder.BaseMessageHolder;
import app.chat.store.DataCleaner;

import com.talvotra.models.ContactMessage;
import com.talvotra.model.LocationMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Roster;
import com.talvotra.utils.DecodeImageUtils;
import com.talvotra.utils.MediaUtils;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;


@Metadata(d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u001e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nJ\u001e\u0010\u000b\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n\u00a8\u0006\f"}, d2 = {"Lcom/misarel/newchat/chatadapterutils/ReplyView;", "", "()V", "showReceiverReplyView", "", "context", "Landroid/content/Context;", "replyMessageViewHolder", "Lcom/misarel/adapters/holder/ReplyMessageViewHolder;", "messageId", "", "showSenderReplyView", "appchat_release"}, mv = {1, 1, 16})
public final class ReplyView {
    
    public ReplyView() {
        super();
    }

    /** The quoted message's sender: the group member for a group message, else the chat user. */
    public static String getSenderJid(Message message) {
        return message.getGroupChatSender() != null ? message.getGroupChatSender() : message.getChatUser();
    }

    /** "You" for the user's own message, else the sender's name (as ChatMessageHelper names it). */
    public static String getSenderDisplayName(Message message) {
        return Boolean.TRUE.equals(message.getIsSender()) ? "You"
                : DataCleaner.rosterRepository.getDisplayName(getSenderJid(message));
    }

    /** Name colour of the quoted sender: light blue for the user, else the contact's colour. */
    public static int getSenderColour(Roster roster, Message message, Context context) {
        return Boolean.TRUE.equals(message.getIsSender()) ? ContextCompat.getColor(context, ColorRes.light_blue)
                : roster.getColourCode();
    }

    /** A quoted picture or video: its caption, else the title of its type. */
    public static String getMediaCaption(MessageDetail detail, Context context) {
        String caption = detail.getMedia() != null ? detail.getMedia().getCaption() : null;
        if (caption != null && !caption.isEmpty()) {
            return caption;
        }
        return context.getString("image".equals(detail.getMessageType()) ? ResourceIds.title_image : ResourceIds.title_video);
    }
    
    public final void showSenderReplyView(Context context, BaseMessageHolder replyMessageViewHolder, String messageId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(replyMessageViewHolder, "replyMessageViewHolder");
        Intrinsics.checkParameterIsNotNull(messageId, "messageId");
        Message message = DataCleaner.messageStore.findActiveMessage(messageId);
        Intrinsics.checkExpressionValueIsNotNull(message, "replyMessage");
        Intrinsics.checkParameterIsNotNull(message, "$this$getMessageDetail");
        MessageDetail msgBody = message.getMsgBody();
        Roster roster = DataCleaner.rosterRepository.getRosterByJid(ReplyView.getSenderJid(message));
        View[] views = new View[1];
        ImageView typeIcon = replyMessageViewHolder.itemIcon;
        Intrinsics.checkExpressionValueIsNotNull(typeIcon, "imgSenderMessageType");
        views[0] = typeIcon;
        app.util2.AppUtilsKt.showViews(views);
        View[] hiddenViews = new View[2];
        ImageView closeIcon = replyMessageViewHolder.closeReplyIcon;
        Intrinsics.checkExpressionValueIsNotNull(closeIcon, "senderCloseImage");
        hiddenViews[0] = closeIcon;
        ImageView preview = replyMessageViewHolder.imageVideo;
        Intrinsics.checkExpressionValueIsNotNull(preview, "imgSenderImageVideoPreview");
        hiddenViews[1] = preview;
        Intrinsics.checkParameterIsNotNull(hiddenViews, "views");
        ArrayList<Unit> list = new ArrayList<>(2);
        for (int index = 0; index < 2; index++) {
            app.util2.AppUtilsKt.goneView(hiddenViews[index]);
            list.add(Unit.INSTANCE);
        }
        replyMessageViewHolder.sentReplyUserName.setTextColor(roster != null ? ReplyView.getSenderColour(roster, message, context) : ContextCompat.getColor(context, ColorRes.colorPrimaryDark));
        TextView userName = replyMessageViewHolder.sentReplyUserName;
        Intrinsics.checkExpressionValueIsNotNull(userName, "txtChatReplyUserName");
        userName.setText(ReplyView.getSenderDisplayName(message));
        Intrinsics.checkExpressionValueIsNotNull(msgBody, "replyMessageDetail");
        String messageType = msgBody.getMessageType();
        if (messageType != null) {
            // Plain and auto text replies leave this block and are shown as text below
            textReply: {
                switch (messageType) {
                    case "file": {
                        MediaDetail media = msgBody.getMedia();
                        Intrinsics.checkExpressionValueIsNotNull(media, "replyMessageDetail.media");
                        CharSequence fileName = media.getFileName();
                        Intrinsics.checkExpressionValueIsNotNull(fileName, "replyMessageDetail.media.fileName");
                        String fileLabel;
                        if (fileName.length() == 0) {
                            fileLabel = context.getString(ResourceIds.title_file);
                        } else {
                            MediaDetail media2 = msgBody.getMedia();
                            Intrinsics.checkExpressionValueIsNotNull(media2, "replyMessageDetail.media");
                            fileLabel = media2.getFileName();
                        }
                        TextView textView = replyMessageViewHolder.sentReplyText;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReply");
                        textView.setText(fileLabel);
                        replyMessageViewHolder.itemIcon.setImageResource(DrawableIds.ic_file);
                        return;
                    }
                    case "text":
                        break textReply;
                    case "audio": {
                        String audioTitle = context.getString(ResourceIds.title_audio).toString();
                        MediaDetail media = msgBody.getMedia();
                        Intrinsics.checkExpressionValueIsNotNull(media, "replyMessageDetail.media");
                        String audioText = audioTitle + " (" + media.getDuration() + ")";
                        TextView textView = replyMessageViewHolder.sentReplyText;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReply");
                        textView.setText(audioText);
                        replyMessageViewHolder.itemIcon.setImageResource(DrawableIds.ic_record);
                        return;
                    }
                    case "image":
                        break;
                    case "video":
                        break;
                    case "contact": {
                        String contactTitle = context.getString(ResourceIds.action_contact).toString();
                        ContactMessage contact = msgBody.getContact();
                        Intrinsics.checkExpressionValueIsNotNull(contact, "replyMessageDetail.contact");
                        String contactText = contactTitle + " : " + contact.getName();
                        TextView textView = replyMessageViewHolder.sentReplyText;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReply");
                        textView.setText(contactText);
                        replyMessageViewHolder.itemIcon.setImageResource(DrawableIds.ic_contact_img);
                        return;
                    }
                    case "auto_text":
                        break textReply;
                    case "location": {
                        TextView textView = replyMessageViewHolder.sentReplyText;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReply");
                        textView.setText(context.getString(ResourceIds.action_location));
                        replyMessageViewHolder.itemIcon.setImageResource(DrawableIds.ic_location);
                        View previewView = replyMessageViewHolder.imageVideo;
                        Intrinsics.checkExpressionValueIsNotNull(previewView, "imgSenderImageVideoPreview");
                        Intrinsics.checkParameterIsNotNull(previewView, "$this$show");
                        previewView.setVisibility(View.VISIBLE);
                        LocationMessage location = msgBody.getLocation();
                        Intrinsics.checkExpressionValueIsNotNull(location, "replyMessageDetail.location");
                        double latitude = location.getLatitude();
                        LocationMessage location2 = msgBody.getLocation();
                        Intrinsics.checkExpressionValueIsNotNull(location2, "replyMessageDetail.location");
                        double longitude = location2.getLongitude();
                        MediaUtils.loadImageWithGlide(context, "https://maps.googleapis.com/maps/api/staticmap?center=" + latitude + "," + longitude + "&zoom=13&size=300x200&markers=color:red|" + latitude + "," + longitude + "&key=YOUR_GOOGLE_MAPS_API_KEY", replyMessageViewHolder.imageVideo, DrawableIds.ic_map_placeholder);
                        return;
                    }
                    default:
                        return;
                }
                Lazy lazy = kotlin.LazyKt.lazy(ReplyViewImageUtilsProvider.instance);
                MediaDetail media = msgBody.getMedia();
                TextView textView = replyMessageViewHolder.sentReplyText;
                Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReply");
                textView.setText(ReplyView.getMediaCaption(msgBody, context));
                replyMessageViewHolder.itemIcon.setImageResource(app.util2.AppUtilsKt.isImageMessage(message) ? DrawableIds.ic_camera : DrawableIds.ic_video);
                View previewView = replyMessageViewHolder.imageVideo;
                Intrinsics.checkExpressionValueIsNotNull(previewView, "imgSenderImageVideoPreview");
                Intrinsics.checkParameterIsNotNull(previewView, "$this$show");
                previewView.setVisibility(View.VISIBLE);
                DecodeImageUtils decodeImageUtils = (DecodeImageUtils) lazy.getValue();
                ImageView imageView = replyMessageViewHolder.imageVideo;
                Intrinsics.checkExpressionValueIsNotNull(media, "mediaDetail");
                decodeImageUtils.loadImageInView(imageView, media.getLocalPath(), media.getThumbImage(), !app.util2.AppUtilsKt.isImageMessage(message) ? "video" : "image", context, DrawableIds.ic_image_placeholder);
                return;
            }
            TextView textView = replyMessageViewHolder.sentReplyText;
            Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReply");
                        Intrinsics.checkParameterIsNotNull("DEVICE_WIDTH", "key");
            textView.setMaxWidth(SharedPreferenceManager.instance.getIntFromPreference("DEVICE_WIDTH"));
            TextView replyMessageText = replyMessageViewHolder.sentReplyText;
            Intrinsics.checkExpressionValueIsNotNull(replyMessageText, "txtChatReply");
            replyMessageText.setText(msgBody.getMessage());
            View typeIconView = replyMessageViewHolder.itemIcon;
            Intrinsics.checkExpressionValueIsNotNull(typeIconView, "imgSenderMessageType");
            Intrinsics.checkParameterIsNotNull(typeIconView, "$this$gone");
            typeIconView.setVisibility(View.GONE);
        }
    }
}
