/*
 * Routes a long press on a chat list row to the chat screen's static long-press handler, passing
 * the row position.
 */
package app.chat2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.misarel.newchat.ChatActivity;
import com.talvotra.utils.ItemClickSupport;

import kotlin.jvm.internal.Intrinsics;

/**
 * Item long click listener for chat items.
 */
public final class ChatLongClickListener implements ItemClickSupport.OnItemLongClickListener {

  public final ChatActivity activity;

  public ChatLongClickListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClicked(RecyclerView recyclerView, int position,
      View v) {
    Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
    Intrinsics.checkParameterIsNotNull(v, "v");
    ChatActivity.onMessageLongPressed(activity, position);
    String tag = activity.TAG;
    // Returning true reports the long press as handled to ItemClickSupport, whatever the handler
    // did with the position.
    return true;
  }

}
