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
import app.util.PreferenceHelper;
import app.common.util.NetworkUtils;
import app.chat.store.DataCleaner;

import com.talvotra.models.ContactMessage;
import com.talvotra.model.LocationMessage;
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

import app.util2.m0;

@Metadata(d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u001e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nJ\u001e\u0010\u000b\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n\u00a8\u0006\f"}, d2 = {"Lcom/misarel/newchat/chatadapterutils/ReplyView;", "", "()V", "showReceiverReplyView", "", "context", "Landroid/content/Context;", "replyMessageViewHolder", "Lcom/misarel/adapters/holder/ReplyMessageViewHolder;", "messageId", "", "showSenderReplyView", "appchat_release"}, mv = {1, 1, 16})
public final class ReplyView {
    
    public ReplyView() {
        super();
    }
    
    public final void showSenderReplyView(Context context, BaseMessageHolder replyMessageViewHolder, String messageId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(replyMessageViewHolder, "replyMessageViewHolder");
        Intrinsics.checkParameterIsNotNull(messageId, "messageId");
        Message message = DataCleaner.blockHelper.getMessageById(messageId);
        Intrinsics.checkExpressionValueIsNotNull(message, "replyMessage");
        Intrinsics.checkParameterIsNotNull(message, "$this$getMessageDetail");
        MessageDetail msgBody = message.getMsgBody();
        Roster roster = DataCleaner.rosterHelper.getRosterByJid(AppUtilsKt.getSenderJid(message));
        View[] views = new View[1];
        ImageView typeIcon = replyMessageViewHolder.sentItemIcon;
        Intrinsics.checkExpressionValueIsNotNull(typeIcon, "imgSenderMessageType");
        views[0] = typeIcon;
        AppUtilsKt.showViews(views);
        View[] hiddenViews = new View[2];
        ImageView closeIcon = replyMessageViewHolder.closeSentReplyIcon;
        Intrinsics.checkExpressionValueIsNotNull(closeIcon, "senderCloseImage");
        hiddenViews[0] = closeIcon;
        ImageView preview = replyMessageViewHolder.sentImageVideo;
        Intrinsics.checkExpressionValueIsNotNull(preview, "imgSenderImageVideoPreview");
        hiddenViews[1] = preview;
        Intrinsics.checkParameterIsNotNull(hiddenViews, "views");
        ArrayList<Unit> list = new ArrayList<>(2);
        for (int index = 0; index < 2; index++) {
            AppUtilsKt.goneView(hiddenViews[index]);
            list.add(Unit.INSTANCE);
        }
        replyMessageViewHolder.sentReplyUserName.setTextColor(roster != null ? m0.a(roster, m0.c(message), context) : ContextCompat.getColor(context, ColorRes.colorPrimaryDark));
        TextView userName = replyMessageViewHolder.sentReplyUserName;
        Intrinsics.checkExpressionValueIsNotNull(userName, "txtChatReplyUserName");
        userName.setText(AppUtilsKt.getSenderDisplayName(message));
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
                        String string;
                        if (fileName.length() == 0) {
                            string = context.getString(ResourceIds.title_file);
                        } else {
                            MediaDetail media2 = msgBody.getMedia();
                            Intrinsics.checkExpressionValueIsNotNull(media2, "replyMessageDetail.media");
                            string = media2.getFileName();
                        }
                        TextView textView = replyMessageViewHolder.sentReplyText;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReply");
                        textView.setText(string);
                        replyMessageViewHolder.sentItemIcon.setImageResource(DrawableIds.ic_file);
                        return;
                    }
                    case "text":
                        break textReply;
                    case "audio": {
                        String obj = context.getString(ResourceIds.title_audio).toString();
                        MediaDetail media = msgBody.getMedia();
                        Intrinsics.checkExpressionValueIsNotNull(media, "replyMessageDetail.media");
                        String audioText = obj + " (" + media.getDuration() + ")";
                        TextView textView = replyMessageViewHolder.sentReplyText;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReply");
                        textView.setText(audioText);
                        replyMessageViewHolder.sentItemIcon.setImageResource(DrawableIds.ic_record);
                        return;
                    }
                    case "image":
                        break;
                    case "video":
                        break;
                    case "contact": {
                        String obj = context.getString(ResourceIds.action_contact).toString();
                        ContactMessage contact = msgBody.getContact();
                        Intrinsics.checkExpressionValueIsNotNull(contact, "replyMessageDetail.contact");
                        String contactText = obj + " : " + contact.getName();
                        TextView textView = replyMessageViewHolder.sentReplyText;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReply");
                        textView.setText(contactText);
                        replyMessageViewHolder.sentItemIcon.setImageResource(DrawableIds.ic_contact_img);
                        return;
                    }
                    case "auto_text":
                        break textReply;
                    case "location": {
                        TextView textView = replyMessageViewHolder.sentReplyText;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReply");
                        textView.setText(context.getString(ResourceIds.action_location));
                        replyMessageViewHolder.sentItemIcon.setImageResource(DrawableIds.ic_location);
                        View previewView = replyMessageViewHolder.sentImageVideo;
                        Intrinsics.checkExpressionValueIsNotNull(previewView, "imgSenderImageVideoPreview");
                        Intrinsics.checkParameterIsNotNull(previewView, "$this$show");
                        previewView.setVisibility(View.VISIBLE);
                        LocationMessage location = msgBody.getLocation();
                        Intrinsics.checkExpressionValueIsNotNull(location, "replyMessageDetail.location");
                        double latitude = location.getLatitude();
                        LocationMessage location2 = msgBody.getLocation();
                        Intrinsics.checkExpressionValueIsNotNull(location2, "replyMessageDetail.location");
                        double longitude = location2.getLongitude();
                        MediaUtils.loadImageWithGlide(context, "https://maps.googleapis.com/maps/api/staticmap?center=" + latitude + "," + longitude + "&zoom=13&size=300x200&markers=color:red|" + latitude + "," + longitude + "&key=YOUR_GOOGLE_MAPS_API_KEY", replyMessageViewHolder.sentImageVideo, DrawableIds.ic_map_placeholder);
                        return;
                    }
                    default:
                        return;
                }
                Lazy lazy = NetworkUtils.lazy(ReplyViewImageUtilsProvider.instance);
                MediaDetail media = msgBody.getMedia();
                TextView textView = replyMessageViewHolder.sentReplyText;
                Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReply");
                textView.setText(m0.a(msgBody, context));
                replyMessageViewHolder.sentItemIcon.setImageResource(AppUtilsKt.isImageMessage(message) ? DrawableIds.ic_camera : DrawableIds.ic_video);
                View previewView = replyMessageViewHolder.sentImageVideo;
                Intrinsics.checkExpressionValueIsNotNull(previewView, "imgSenderImageVideoPreview");
                Intrinsics.checkParameterIsNotNull(previewView, "$this$show");
                previewView.setVisibility(View.VISIBLE);
                DecodeImageUtils decodeImageUtils = (DecodeImageUtils) lazy.getValue();
                ImageView imageView = replyMessageViewHolder.sentImageVideo;
                Intrinsics.checkExpressionValueIsNotNull(media, "mediaDetail");
                decodeImageUtils.loadImageInView(imageView, media.getLocalPath(), media.getThumbImage(), !AppUtilsKt.isImageMessage(message) ? "video" : "image", context, DrawableIds.ic_image_placeholder);
                return;
            }
            TextView textView = replyMessageViewHolder.sentReplyText;
            Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReply");
            PreferenceHelper preferenceHelper = PreferenceHelper.INSTANCE;
            Intrinsics.checkParameterIsNotNull("DEVICE_WIDTH", "key");
            textView.setMaxWidth(PreferenceHelper.preferenceManager.getIntFromPreference("DEVICE_WIDTH"));
            TextView textView2 = replyMessageViewHolder.sentReplyText;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "txtChatReply");
            textView2.setText(msgBody.getMessage());
            View typeIconView = replyMessageViewHolder.sentItemIcon;
            Intrinsics.checkExpressionValueIsNotNull(typeIconView, "imgSenderMessageType");
            Intrinsics.checkParameterIsNotNull(typeIconView, "$this$gone");
            typeIconView.setVisibility(View.GONE);
        }
    }
}
