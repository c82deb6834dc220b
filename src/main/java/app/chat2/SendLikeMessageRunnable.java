package app.chat2;

import com.misarel.newchat.ChatActivity;

public final class SendLikeMessageRunnable implements Runnable {

  public final ChatActivity activity;

  public SendLikeMessageRunnable(ChatActivity chatActivity) {
    this.activity = chatActivity;
  }

  @Override
  public final void run() {
    ChatActivity chatActivity = activity;
    String imagePath = chatActivity.imagePathToSendFriend;
    // Sends an image message with fixed text to the current chat user. It uses the image path
    // stored on the activity.
    chatActivity.sendMessage(chatActivity.getMessageSender().
        createImageMessage(chatActivity.getChatTarget().toUser, imagePath,
                "Hi, i like your post", chatActivity.sessionId));
  }

}
