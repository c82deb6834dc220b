/*
 * Binds the reply-quote strip and the favourite star on chat message rows held by a RecyclerView.
 * The two reply binders pick their work from the holder's runtime class. They show or hide the
 * quote strip and fill it with the quoted sender's name, that name's colour and a short summary of
 * the quoted message. They also set the star for some holder types, and bindStarIcon sets it for
 * the others. Quoted messages and rosters are read from the shared DataCleaner stores, and sent
 * rows hand the filling to ReplyView.showSenderReplyView. Visibilities are set in both directions,
 * so a recycled row does not keep a quote or star from its earlier message.
 */
package app.chat.reply;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.ResourceIds;
import app.chat.holder.AudioSentHolder;
import app.chat.holder.AudioStatusHolder;
import app.chat.holder.BaseMessageHolder;
import app.chat.holder.ContactActionHolder;
import app.chat.holder.ContactSaveHolder;
import app.chat.holder.ReceivedFileHolder;
import app.chat.holder.ReceivedImageItemHolder;
import app.chat.holder.ReceivedLocationHolder;
import app.chat.holder.ReceivedPlainTextHolder;
import app.chat.holder.SentFileHolder;
import app.chat.holder.SentImageBalloonHolder;
import app.chat.holder.SentLocationHolder;
import app.chat.holder.SentTextHolder;
import app.chat.store.DataCleaner;
import app.chat.store.RosterRepository;

import com.talvotra.models.ContactMessage;
import com.talvotra.model.LocationMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Roster;
import com.talvotra.utils.DecodeImageUtils;
import com.talvotra.utils.MediaUtils;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;


/**
 * Holds no state: each method works only on its arguments and the shared stores, so one instance
 * can bind any number of rows.
 */
public final class ChatMessageBinder {

    /**
     * messageDetail is read only for the non-text sent holders and must be non-null for them; sent
     * text rows take the quoted id straight from the message.
     */
    public final void bindSentMessageReply(RecyclerView.ViewHolder viewHolder, Message message, Context context, MessageDetail messageDetail) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        Intrinsics.checkParameterIsNotNull(message, "item");
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (viewHolder instanceof SentTextHolder) {
            CharSequence replyTo = message.getReplyTo();
            // A null reply id and an empty one both count as no quote and hide the strip.
            if (replyTo != null && replyTo.length() != 0) {
                View sentReplyView = ((SentTextHolder) viewHolder).sentReplyView;
                Intrinsics.checkExpressionValueIsNotNull(sentReplyView, "replyMessageSentView");
                Intrinsics.checkParameterIsNotNull(sentReplyView, "$this$show");
                sentReplyView.setVisibility(View.VISIBLE);
                // A fresh ReplyView per call; showSenderReplyView looks the quoted message up by
                // id in the active store and fills the strip's name, colour, icon and text from
                // it.
                ReplyView replyView = new ReplyView();
                BaseMessageHolder baseMessageHolder = (BaseMessageHolder) viewHolder;
                String replyId = message.getReplyTo();
                Intrinsics.checkExpressionValueIsNotNull(replyId, "item.replyTo");
                replyView.showSenderReplyView(context, baseMessageHolder, replyId);
            } else {
                View sentReplyView = ((SentTextHolder) viewHolder).sentReplyView;
                Intrinsics.checkExpressionValueIsNotNull(sentReplyView, "replyMessageSentView");
                Intrinsics.checkParameterIsNotNull(sentReplyView, "$this$gone");
                sentReplyView.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof SentImageBalloonHolder || viewHolder instanceof AudioStatusHolder || viewHolder instanceof ContactActionHolder || viewHolder instanceof SentFileHolder || viewHolder instanceof SentLocationHolder) {
            BaseMessageHolder baseMessageHolder = (BaseMessageHolder) viewHolder;
            // A null messageDetail here throws a NullPointerException instead of hiding the strip.
            if (messageDetail == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            CharSequence replyTo = messageDetail.getReplyTo();
            if (replyTo != null && replyTo.length() != 0) {
                // Copies the id onto the message first, because the lookup below reads it back
                // from the message; without this the quote would use whatever reply id the message
                // held before.
                message.setReplyTo(messageDetail.getReplyTo());
                baseMessageHolder.showSentReply();
                ReplyView replyView = new ReplyView();
                String replyId = message.getReplyTo();
                Intrinsics.checkExpressionValueIsNotNull(replyId, "item.replyTo");
                replyView.showSenderReplyView(context, baseMessageHolder, replyId);
            } else {
                baseMessageHolder.hideSentReply();
            }
        }
        // Only these two sent holders get their star here; the sent text star is set by
        // bindStarIcon.
        if (viewHolder instanceof AudioStatusHolder) {
            ImageView starView = ((AudioStatusHolder) viewHolder).favoriteImage;
            Intrinsics.checkExpressionValueIsNotNull(starView, "audSentStarred");
            setStarVisibility(starView, message.getFavourite());
        } else if (viewHolder instanceof SentLocationHolder) {
            ImageView starView = ((SentLocationHolder) viewHolder).starImage;
            Intrinsics.checkExpressionValueIsNotNull(starView, "imgSentStarred");
            setStarVisibility(starView, message.getFavourite());
        }
    }

    /**
     * Takes no MessageDetail: the reply id is read from the message, and the quote is shown only
     * while that id still finds an active message.
     */
    public final void bindReceivedMessageReply(RecyclerView.ViewHolder viewHolder, Message message, Context context) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        Intrinsics.checkParameterIsNotNull(message, "item");
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Kept in a local because the audio test decides both the quote branch and the star step
        // at the end.
        boolean isAudioHolder = viewHolder instanceof AudioSentHolder;
        // Every break bindReply jumps past the rest of the quote filling straight to the star
        // step, so the star is set whatever the quoted type.
        bindReply: {
            // Holders not listed here skip the quote entirely and only reach the star step.
            if (isAudioHolder || viewHolder instanceof ContactSaveHolder || viewHolder instanceof ReceivedFileHolder || viewHolder instanceof ReceivedLocationHolder || viewHolder instanceof ReceivedPlainTextHolder || viewHolder instanceof ReceivedImageItemHolder) {
                BaseMessageHolder baseMessageHolder = (BaseMessageHolder) viewHolder;
                CharSequence replyTo = message.getReplyTo();
                if (replyTo != null && replyTo.length() != 0) {
                    // An id that no longer finds an active message hides the strip instead of
                    // showing an empty quote.
                    if (DataCleaner.messageStore.findActiveMessage(message.getReplyTo()) != null) {
                        // Audio and contact-save rows show their strip through showSentReply; the
                        // other received holders make receivedReplyView visible, and skip that
                        // step when the view is null.
                        if (!isAudioHolder && !(viewHolder instanceof ContactSaveHolder)) {
                            View view = baseMessageHolder.receivedReplyView;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            baseMessageHolder.showSentReply();
                        }
                        String replyId = message.getReplyTo();
                        Intrinsics.checkExpressionValueIsNotNull(replyId, "item.replyTo");
                        Intrinsics.checkParameterIsNotNull(context, "context");
                        Intrinsics.checkParameterIsNotNull(baseMessageHolder, "replyMessageViewHolder");
                        Intrinsics.checkParameterIsNotNull(replyId, "messageId");
                        // Looks the quoted message up again, trying the active store first and
                        // then findMessage.
                        Message replyMessage = DataCleaner.messageStore.findActiveMessage(replyId);
                        if (replyMessage == null) {
                            replyMessage = DataCleaner.messageStore.findMessage(replyId);
                        }
                        Intrinsics.checkExpressionValueIsNotNull(replyMessage, "replyMessage");
                        Intrinsics.checkParameterIsNotNull(replyMessage, "$this$getMessageDetail");
                        MessageDetail msgBody = replyMessage.getMsgBody();
                        RosterRepository rosterRepository = DataCleaner.rosterRepository;
                        Intrinsics.checkExpressionValueIsNotNull(replyMessage, "replyMessage");
                        // The sender is the group member for a group message, else the chat user;
                        // the roster is null when that jid has none.
                        Roster rosterByJid = rosterRepository.getRosterByJid(ReplyView.getSenderJid(replyMessage));
                        // Starts from a known state: type icon shown, close icon and preview
                        // hidden. Each case below then shows the preview or hides the icon as it
                        // needs.
                        View[] shownViews = new View[1];
                        ImageView typeIcon = baseMessageHolder.receivedItemIcon;
                        Intrinsics.checkExpressionValueIsNotNull(typeIcon, "imgReceivedReplyMessageType");
                        shownViews[0] = typeIcon;
                        app.util2.AppUtilsKt.showViews(shownViews);
                        View[] hiddenViews = new View[2];
                        ImageView closeIcon = baseMessageHolder.closeReceivedReplyIcon;
                        Intrinsics.checkExpressionValueIsNotNull(closeIcon, "receiverCloseImage");
                        hiddenViews[0] = closeIcon;
                        ImageView previewImage = baseMessageHolder.receivedImageVideo;
                        Intrinsics.checkExpressionValueIsNotNull(previewImage, "imgReceivedReplyImageVideoPreview");
                        hiddenViews[1] = previewImage;
                        app.util2.AppUtilsKt.goneViews(hiddenViews);
                        TextView userNameView = baseMessageHolder.receivedReplyUserName;
                        int color;
                        // With a roster, the name is light blue for the user's own message and the
                        // contact's colour otherwise; without one it falls back to
                        // colorPrimaryDark.
                        if (rosterByJid != null) {
                            Intrinsics.checkExpressionValueIsNotNull(replyMessage, "replyMessage");
                            color = ReplyView.getSenderColour(rosterByJid, replyMessage, context);
                        } else {
                            color = ContextCompat.getColor(context, ColorRes.colorPrimaryDark);
                        }
                        userNameView.setTextColor(color);
                        TextView textView = baseMessageHolder.receivedReplyUserName;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "txtChatReceivedReplyUserName");
                        Intrinsics.checkExpressionValueIsNotNull(replyMessage, "replyMessage");
                        textView.setText(ReplyView.getSenderDisplayName(replyMessage));
                        Intrinsics.checkExpressionValueIsNotNull(msgBody, "replyMessageDetail");
                        String messageType = msgBody.getMessageType();
                        // A null type skips the whole summary, leaving the reply text as the row
                        // last had it.
                        if (messageType != null) {
                            // Plain and auto text replies leave this block and are shown as text below
                            textReply: {
                                // Three exits: file, audio, contact and location fill text and
                                // icon and leave bindReply; image and video take a plain break and
                                // drop to the media code below; text and auto_text break textReply
                                // to the plain-text code after this block.
                                switch (messageType) {
                                    case "file": {
                                        MediaDetail fileMedia = msgBody.getMedia();
                                        Intrinsics.checkExpressionValueIsNotNull(fileMedia, "replyMessageDetail.media");
                                        CharSequence fileName = fileMedia.getFileName();
                                        Intrinsics.checkExpressionValueIsNotNull(fileName, "replyMessageDetail.media.fileName");
                                        String fileLabel;
                                        // An empty file name falls back to the generic file title,
                                        // so the quote never shows a blank label.
                                        if (fileName.length() == 0) {
                                            fileLabel = context.getString(ResourceIds.title_file);
                                        } else {
                                            MediaDetail media = msgBody.getMedia();
                                            Intrinsics.checkExpressionValueIsNotNull(media, "replyMessageDetail.media");
                                            fileLabel = media.getFileName();
                                        }
                                        TextView replyText = baseMessageHolder.receivedReplyText;
                                        Intrinsics.checkExpressionValueIsNotNull(replyText, "txtChatReceivedReply");
                                        replyText.setText(fileLabel);
                                        baseMessageHolder.receivedItemIcon.setImageResource(DrawableIds.ic_file);
                                        break bindReply;
                                    }
                                    case "text":
                                        break textReply;
                                    case "audio": {
                                        String audioTitle = context.getString(ResourceIds.title_audio).toString();
                                        MediaDetail media = msgBody.getMedia();
                                        Intrinsics.checkExpressionValueIsNotNull(media, "replyMessageDetail.media");
                                        // Joins title and duration with parentheses, e.g. a title
                                        // Audio and a duration of 42 give Audio (42).
                                        String audioText = audioTitle + " (" + media.getDuration() + ")";
                                        TextView replyText = baseMessageHolder.receivedReplyText;
                                        Intrinsics.checkExpressionValueIsNotNull(replyText, "txtChatReceivedReply");
                                        replyText.setText(audioText);
                                        baseMessageHolder.receivedItemIcon.setImageResource(DrawableIds.ic_record);
                                        break bindReply;
                                    }
                                    // Image and video leave only the switch, not textReply, and so
                                    // reach the media preview code right after it.
                                    case "image":
                                        break;
                                    case "video":
                                        break;
                                    case "contact": {
                                        String contactTitle = context.getString(ResourceIds.action_contact).toString();
                                        ContactMessage contact = msgBody.getContact();
                                        Intrinsics.checkExpressionValueIsNotNull(contact, "replyMessageDetail.contact");
                                        // Joins title and name with a colon, e.g. a title T and a
                                        // name N give T : N.
                                        String contactText = contactTitle + " : " + contact.getName();
                                        TextView replyText = baseMessageHolder.receivedReplyText;
                                        Intrinsics.checkExpressionValueIsNotNull(replyText, "txtChatReceivedReply");
                                        replyText.setText(contactText);
                                        baseMessageHolder.receivedItemIcon.setImageResource(DrawableIds.ic_contact_img);
                                        break bindReply;
                                    }
                                    case "auto_text":
                                        break textReply;
                                    // A location shows a map preview, so the preview view is made
                                    // visible before the image is loaded into it.
                                    case "location": {
                                        TextView replyText = baseMessageHolder.receivedReplyText;
                                        Intrinsics.checkExpressionValueIsNotNull(replyText, "txtChatReceivedReply");
                                        replyText.setText(context.getString(ResourceIds.action_location));
                                        baseMessageHolder.receivedItemIcon.setImageResource(DrawableIds.ic_location);
                                        View locationPreview = baseMessageHolder.receivedImageVideo;
                                        Intrinsics.checkExpressionValueIsNotNull(locationPreview, "imgReceivedReplyImageVideoPreview");
                                        Intrinsics.checkParameterIsNotNull(locationPreview, "$this$show");
                                        locationPreview.setVisibility(View.VISIBLE);
                                        LocationMessage location = msgBody.getLocation();
                                        Intrinsics.checkExpressionValueIsNotNull(location, "replyMessageDetail.location");
                                        double latitude = location.getLatitude();
                                        LocationMessage location2 = msgBody.getLocation();
                                        Intrinsics.checkExpressionValueIsNotNull(location2, "replyMessageDetail.location");
                                        double longitude = location2.getLongitude();
                                        // Builds a static map URL centred on the point, with a red
                                        // marker on it, zoom 13 and a 300x200 image; e.g. latitude
                                        // 12.5 and longitude 77.25 put 12.5,77.25 in both center
                                        // and markers. The map placeholder shows until the image
                                        // arrives.
                                        MediaUtils.loadImageWithGlide(context, "https://maps.googleapis.com/maps/api/staticmap?center=" + latitude + "," + longitude + "&zoom=13&size=300x200&markers=color:red|" + latitude + "," + longitude + "&key=YOUR_GOOGLE_MAPS_API_KEY", baseMessageHolder.receivedImageVideo, DrawableIds.ic_map_placeholder);
                                        break bindReply;
                                    }
                                    // Any other type leaves the name and icon set but writes no
                                    // text, so the reply text keeps what the row last showed.
                                    default:
                                        break bindReply;
                                }
                                // A new Lazy per call, so its DecodeImageUtils is created only
                                // when getValue runs below and is not shared between bindings.
                                Lazy lazy = kotlin.LazyKt.lazy(DecodeImageUtilsProvider.instance);
                                MediaDetail mediaDetail = msgBody.getMedia();
                                TextView captionText = baseMessageHolder.receivedReplyText;
                                Intrinsics.checkExpressionValueIsNotNull(captionText, "txtChatReceivedReply");
                                // Shows the media's caption when it is non-empty; otherwise the
                                // image title for the image type and the video title for anything
                                // else.
                                captionText.setText(ReplyView.getMediaCaption(msgBody, context));
                                ImageView mediaTypeIcon = baseMessageHolder.receivedItemIcon;
                                Intrinsics.checkExpressionValueIsNotNull(replyMessage, "replyMessage");
                                // The camera icon and the "image" load type both follow isImageMessage on
                                // the same message. Change them together so the icon matches how
                                // the preview is decoded.
                                mediaTypeIcon.setImageResource(app.util2.AppUtilsKt.isImageMessage(replyMessage) ? DrawableIds.ic_camera : DrawableIds.ic_video);
                                View mediaPreview = baseMessageHolder.receivedImageVideo;
                                Intrinsics.checkExpressionValueIsNotNull(mediaPreview, "imgReceivedReplyImageVideoPreview");
                                Intrinsics.checkParameterIsNotNull(mediaPreview, "$this$show");
                                mediaPreview.setVisibility(View.VISIBLE);
                                DecodeImageUtils decodeImageUtils = (DecodeImageUtils) lazy.getValue();
                                ImageView previewView = baseMessageHolder.receivedImageVideo;
                                Intrinsics.checkExpressionValueIsNotNull(mediaDetail, "mediaDetail");
                                String localPath = mediaDetail.getLocalPath();
                                String thumbImage = mediaDetail.getThumbImage();
                                Intrinsics.checkExpressionValueIsNotNull(replyMessage, "replyMessage");
                                // Loads from the local path, or from the thumbnail. The load type
                                // is "video" whenever isImageMessage is false.
                                decodeImageUtils.loadImageInView(previewView, localPath, thumbImage, !app.util2.AppUtilsKt.isImageMessage(replyMessage) ? "video" : "image", context, DrawableIds.ic_image_placeholder);
                                break bindReply;
                            }
                            // Text and auto_text replies: the reply text is capped at the stored
                            // device width, and the type icon is hidden because plain text has no
                            // type to mark.
                            TextView replyText = baseMessageHolder.receivedReplyText;
                            Intrinsics.checkExpressionValueIsNotNull(replyText, "txtChatReceivedReply");
                                                        Intrinsics.checkParameterIsNotNull("DEVICE_WIDTH", "key");
                            replyText.setMaxWidth(SharedPreferenceManager.instance.getIntFromPreference("DEVICE_WIDTH"));
                            TextView replyMessageText = baseMessageHolder.receivedReplyText;
                            Intrinsics.checkExpressionValueIsNotNull(replyMessageText, "txtChatReceivedReply");
                            replyMessageText.setText(msgBody.getMessage());
                            View typeIconView = baseMessageHolder.receivedItemIcon;
                            Intrinsics.checkExpressionValueIsNotNull(typeIconView, "imgReceivedReplyMessageType");
                            Intrinsics.checkParameterIsNotNull(typeIconView, "$this$gone");
                            typeIconView.setVisibility(View.GONE);
                        }
                    } else {
                        // hideSentReply hides a received row's strip too (a reused row keeps
                        // no earlier quote).
                        baseMessageHolder.hideSentReply();
                    }
                } else {
                    // No reply id: the strip is hidden through hideSentReply, as for a quoted
                    // message that is no longer found.
                    baseMessageHolder.hideSentReply();
                }
            }
        }
        // Runs after the quote step for every received holder, but only these two set their star
        // here; the other received stars are set in bindStarIcon.
        if (isAudioHolder) {
            ImageView starView = ((AudioSentHolder) viewHolder).favoriteImage;
            Intrinsics.checkExpressionValueIsNotNull(starView, "audRevStarred");
            setStarVisibility(starView, message.getFavourite());
        } else if (viewHolder instanceof ReceivedLocationHolder) {
            ImageView starView = ((ReceivedLocationHolder) viewHolder).starImage;
            Intrinsics.checkExpressionValueIsNotNull(starView, "imgStarredReceived");
            setStarVisibility(starView, message.getFavourite());
        }
    }

    /**
     * Sets the star for the holders that the two reply binders leave out; any other holder type is
     * left untouched.
     */
    public final void bindStarIcon(RecyclerView.ViewHolder viewHolder, Message message) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        Intrinsics.checkParameterIsNotNull(message, "item");
        if (viewHolder instanceof SentTextHolder) {
            ImageView starView = ((SentTextHolder) viewHolder).starImage;
            Intrinsics.checkExpressionValueIsNotNull(starView, "imageStar");
            setStarVisibility(starView, message.getFavourite());
        } else if (viewHolder instanceof ReceivedPlainTextHolder) {
            ImageView starView = ((ReceivedPlainTextHolder) viewHolder).starReceived;
            Intrinsics.checkExpressionValueIsNotNull(starView, "imgReceivedStar");
            setStarVisibility(starView, message.getFavourite());
        } else if (viewHolder instanceof ReceivedImageItemHolder) {
            ImageView starView = ((ReceivedImageItemHolder) viewHolder).starImage;
            Intrinsics.checkExpressionValueIsNotNull(starView, "imgStarred");
            setStarVisibility(starView, message.getFavourite());
        } else if (viewHolder instanceof ReceivedFileHolder) {
            // A file row sets its star only when the message is not the user's own.
            if (!message.getIsSender()) {
                ImageView starView = ((ReceivedFileHolder) viewHolder).favoriteImage;
                Intrinsics.checkExpressionValueIsNotNull(starView, "fileFavoriteImage");
                setStarVisibility(starView, message.getFavourite());
            }
        }
    }

    /**
     * A null favourite counts as not starred, so null and false both hide the star and only true
     * shows it; setting GONE as well as VISIBLE keeps a recycled row from showing an earlier
     * message's star.
     */
    public final void setStarVisibility(View view, Boolean favourite) {
        if (favourite != null) {
            if (favourite.booleanValue()) {
                Intrinsics.checkParameterIsNotNull(view, "$this$show");
                view.setVisibility(View.VISIBLE);
                return;
            }
            Intrinsics.checkParameterIsNotNull(view, "$this$gone");
            view.setVisibility(View.GONE);
            return;
        }
        Intrinsics.checkParameterIsNotNull(view, "$this$gone");
        view.setVisibility(View.GONE);
    }
}
