package app.chat2;

import com.misarel.newchat.ChatActivity;

public final class SendInterestedMessageRunnable implements Runnable {

  public final ChatActivity activity;

  public SendInterestedMessageRunnable(ChatActivity chatActivity) {
    this.activity = chatActivity;
  }

  @Override
  public final void run() {
    ChatActivity receiver = activity;
    String id = receiver.postId;
    String image = receiver.postUrl;
    // Interested mode is switched off before sending, so later empty input takes the normal reset
    // path in the text watcher.
    receiver.isInterestedMode = false;
    receiver.sendMessage(receiver.getMessageSender().createPostMessage(
        receiver.getChatTarget().toUser, "Hi,i am interested in your post. Kindly acknowledge to continue", "", id, image));
    receiver.onInterestSent();
  }

}
