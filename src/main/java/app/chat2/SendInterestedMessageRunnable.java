/*
 * Sends the fixed "interested in your post" message to the chat partner, built from the stored
 * post id and url, then notifies the screen.
 */
package app.chat2;

import com.misarel.newchat.ChatActivity;

public final class SendInterestedMessageRunnable implements Runnable {

  public final ChatActivity activity;

  public SendInterestedMessageRunnable(ChatActivity chatActivity) {
    this.activity = chatActivity;
  }

  @Override
  public final void run() {
    String id = activity.postId;
    String image = activity.postUrl;
    // The mode flag is cleared before sending, so later text-watcher runs take the normal reset
    // path.
    activity.isInterestedMode = false;
    activity.sendMessage(activity.getMessageSender().createPostMessage(
        activity.getChatTarget().toUser, "Hi,i am interested in your post. Kindly acknowledge to continue", "", id, image));
    activity.onInterestSent();
  }

}
