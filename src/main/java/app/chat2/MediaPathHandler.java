package app.chat2;

import com.misarel.newchat.ChatActivity;
import com.talvotra.model.Message;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Call back function handler for media path.
 */
public final class MediaPathHandler extends Lambda<Unit> implements Function1<String, Unit> {
  
  public final ChatActivity activity;
  
  public final String audioDuration;
  
  public MediaPathHandler(ChatActivity chatActivity, String audioDuration) {
    super(1);
    this.activity = chatActivity;
    this.audioDuration = audioDuration;
  }
  
  @Override
  public Unit invoke(String mediaPath) {
    Intrinsics.checkParameterIsNotNull(mediaPath, "mediaPath");
    Triple<Boolean, Boolean, Message> messageCreation =
        activity.getMessageSender().createAudioMessage(
            activity.getChatTarget().toUser,
            mediaPath,
            activity.sessionId);

    // A false first flag only hides the media progress, and nothing is sent.
    if (!messageCreation.getFirst()) {
      activity.hideMediaProgress();
    } else {
      // Second flag false (longer than the audio limit) hands the duration with type "audio" to
      // the screen, which tells the limit. Second flag true sends the returned message. That
      // message must be non-null, or a NullPointerException is thrown.
      if (!messageCreation.getSecond()) {
        String audioDuration = this.audioDuration;
        Intrinsics.checkExpressionValueIsNotNull(audioDuration, "audioDuration");
        activity.sendMediaMessage(audioDuration, "audio");
      } else {
        Message message = messageCreation.getThird();
        if (message == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        ChatActivity.openMessageDetail(activity, message);
      }
    }

    return Unit.INSTANCE;
  }
}
