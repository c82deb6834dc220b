package app.chat2;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.ResourceIds;
import com.talvotra.utils.DecodeImageUtils;
import app.util2.AppUtilsKt;

import com.misarel.views.CustomTextView;
import com.misarel.views.MessageTextView;
import com.talvotra.model.LocationMessage;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.Utils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Operations like displaying the various message type will perform based on conditions in this
 * class. For an example, while displaying a video, its particular format and thumbnail views will
 * perform here.
 */
public final class ReplyLayoutHolder {
  /**
   * Context of this class.
   */
  public final Context context;

  /**
   * Text view to display the respective reply message.
   */
  public final MessageTextView messageText;
  /**
   * Text view to display the respective reply message user name.
   */
  public final CustomTextView userNameText;
  /**
   * image view to display the respective reply message icon.
   */
  public final AppCompatImageView iconView;

  /**
   * Media thumb nail image view.
   */
  public final AppCompatImageView mediaThumbnail;

  /**
   * All four views are looked up once here. replyLayout must hold each id with the matching view
   * type, or the cast fails.
   */
  public ReplyLayoutHolder(Context context, View replyLayout) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(replyLayout, "replyLayout");
    this.context = context;
    View textReplyChat = replyLayout.findViewById(IdRes.text_reply_chat);
    Intrinsics.checkExpressionValueIsNotNull(textReplyChat, "replyLayout.findViewById(R.id.text_reply_chat)");
    this.messageText = (MessageTextView) textReplyChat;
    View textReplyUserName = replyLayout.findViewById(IdRes.text_reply_user_name);
    Intrinsics.checkExpressionValueIsNotNull(textReplyUserName, "replyLayout.findViewById\u2026.id.text_reply_user_name)");
    this.userNameText = (CustomTextView) textReplyUserName;
    View msgItemIcon = replyLayout.findViewById(IdRes.msg_item_icon);
    Intrinsics.checkExpressionValueIsNotNull(msgItemIcon, "replyLayout.findViewById(R.id.msg_item_icon)");
    this.iconView = (AppCompatImageView) msgItemIcon;
    View msgImageVideo = replyLayout.findViewById(IdRes.msg_image_video);
    Intrinsics.checkExpressionValueIsNotNull(msgImageVideo, "replyLayout.findViewById(R.id.msg_image_video)");
    this.mediaThumbnail = (AppCompatImageView) msgImageVideo;
  }

  /**
   * Initializes view with the audio reply.
   *
   * @param message Holds the information about the message.
   * @param replyMessageDetail Holds the main details about the message.
   */
  public final void showAudioReply(Message message, MessageDetail replyMessageDetail) {
     // Only the icon is shown here. The thumbnail's visibility is not touched in this method.
     AppUtilsKt.showView(iconView);
    iconView.setImageResource(DrawableIds.ic_record);
    String audioDuration = context.getString(ResourceIds.title_audio);
    MediaDetail media = replyMessageDetail.getMedia();
    Intrinsics.checkExpressionValueIsNotNull(media, "replyMessageDetail.media");
    // Label, then the duration in parentheses. For example, a label L and a duration of 0:42 give
    // "L (0:42)".
    String replyText = audioDuration + " (" + media.getDuration() + ")";
     messageText.setText(replyText);
    userNameText.setText(AppUtilsKt.getSenderDisplayName(message));
  }

  /**
   * Initializes view with the contact reply.
   *
   * @param message Holds the information about the message.
   * @param replyMessageDetail Holds the main details about the message.
   */
  public final void showContactReply(Message message, MessageDetail replyMessageDetail) {
      AppUtilsKt.showView(iconView);
    iconView.setImageResource(DrawableIds.ic_contact_img);
    // Result is the label, " : ", then the contact name. The reply detail must carry a contact.
    String contactValue = context.getString(ResourceIds.action_contact) + " : " +
        replyMessageDetail.getContact().getName();
     messageText.setText(contactValue);
    userNameText.setText(AppUtilsKt.getSenderDisplayName(message));
  }

  /**
   * Initializes view with the video reply.
   *
   * @param message Holds the information about the message.
   * @param replyMessageDetail Holds the main details about the message.
   */
  public final void showVideoReply(Message message, MessageDetail replyMessageDetail) {
     AppUtilsKt.showView(iconView);
     AppUtilsKt.showView(mediaThumbnail);
     // The icon depends on the raw type string "video", while the label depends on isImageMessage.
     // The two checks are independent.
     if (Intrinsics.areEqual(message.getMsgType(), "video")) {
      iconView.setImageResource(DrawableIds.ic_type_video_receiver);
    } else {
      iconView.setImageResource(DrawableIds.ic_camera);
    }
    if (AppUtilsKt.isImageMessage(message)) {
      messageText.setText(context.getString(ResourceIds.title_image));
    } else {
      messageText.setText(context.getString(ResourceIds.title_video));
    }
    userNameText.setText(AppUtilsKt.getSenderDisplayName(message));
    // The media detail is read twice. Its local path and its thumb image both go to the loader,
    // along with a placeholder.
    Context context = this.context;
    MediaDetail media = replyMessageDetail.getMedia();
    Intrinsics.checkExpressionValueIsNotNull(media, "replyMessageDetail.media");
    String localPath = media.getLocalPath();
    Intrinsics.checkExpressionValueIsNotNull(localPath, "replyMessageDetail.media.localPath");
    AppCompatImageView appCompatImageView = mediaThumbnail;
    MediaDetail media2 = replyMessageDetail.getMedia();
    Intrinsics.checkExpressionValueIsNotNull(media2, "replyMessageDetail.media");
    String thumbImage = media2.getThumbImage();
    Intrinsics.checkExpressionValueIsNotNull(thumbImage, "replyMessageDetail.media.thumbImage");
      new DecodeImageUtils().loadImageInView(appCompatImageView, localPath, thumbImage, message.getMsgType(), context,
            DrawableIds.ic_image_placeholder);
  }

  /**
   * Initializes view with the location reply.
   *
   * @param message Holds the information about the message.
   * @param replyMessageDetail Holds the main details about the message.
   */
  public final void showLocationReply(Message message, MessageDetail replyMessageDetail) {
      // Location replies show both the icon and the thumbnail.
      AppUtilsKt.showView(iconView);
      AppUtilsKt.showView(mediaThumbnail);
    iconView.setImageResource(DrawableIds.ic_location);
     messageText.setText(context.getString(ResourceIds.action_location));
    userNameText.setText(AppUtilsKt.getSenderDisplayName(message));
    LocationMessage location = replyMessageDetail.getLocation();
    Intrinsics.checkExpressionValueIsNotNull(location, "replyMessageDetail.location");
    double latitude = location.getLatitude();
    LocationMessage location2 = replyMessageDetail.getLocation();
    Intrinsics.checkExpressionValueIsNotNull(location2, "replyMessageDetail.location");
    // The thumbnail is a static map image built from the reply's latitude and longitude.
    String locationUrl = Utils.getMapImageUri(latitude, location2.getLongitude());
    MediaUtils.loadImageWithGlide(context, locationUrl, mediaThumbnail, DrawableIds.ic_map_placeholder);
  }
}
