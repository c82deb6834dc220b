/*
 * When run, sends an image message to the chat partner built from the stored image path, a fixed
 * "like your post" caption and the screen's session id.
 */
package app.chat2;

import com.misarel.newchat.ChatActivity;

public final class SendLikeMessageRunnable implements Runnable {

  public final ChatActivity activity;

  public SendLikeMessageRunnable(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    String imagePath = activity.imagePathToSendFriend;
    activity.sendMessage(activity.getMessageSender().
        createImageMessage(activity.getChatTarget().toUser, imagePath,
                "Hi, i like your post", activity.sessionId));
  }

}
