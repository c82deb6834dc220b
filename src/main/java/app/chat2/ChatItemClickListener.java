/*
 * Handles a tap on a chat list row. Input focus is always cleared first, and the row's selection
 * is toggled only while a selection is already under way.
 */
package app.chat2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.misarel.newchat.ChatActivity;
import com.talvotra.utils.ItemClickSupport;

import kotlin.jvm.internal.Intrinsics;

/**
 * Item click listener for chat items.
 */
public final class ChatItemClickListener implements ItemClickSupport.OnItemClickListener {

  public final ChatActivity activity;

  public ChatItemClickListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClicked(RecyclerView recyclerView, int position, View view) {
    Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
    activity.clearInputFocus();
    String tag = activity.TAG;
    // With nothing selected, or with isActionMode set, the tap ends after clearing focus.
    // Otherwise the tapped position is passed on unchanged as the list index.
    if (!activity.selectedMessageIds.isEmpty() && !activity.isActionMode) {
      activity.toggleMessageSelection(position);
    }
  }

}
