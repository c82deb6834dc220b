/*
 * When run, refreshes the given chat screen's message list through the static
 * ChatActivity.refreshChatList call.
 */
package app.chat2;

import com.misarel.newchat.ChatActivity;

public final class ChatUpdateRunnable implements Runnable {

  public final ChatActivity activity;

  public ChatUpdateRunnable(ChatActivity chatActivity) {
    this.activity = chatActivity;
  }

  @Override
  public final void run() {
    ChatActivity.refreshChatList(activity);
  }

}
