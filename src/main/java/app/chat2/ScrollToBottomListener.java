/*
 * Scrolls the message list to its last position when clicked.
 */
package app.chat2;

import android.view.View;

/**
 * Clicks listener class for the scroll to bottom.
 */
public final class ScrollToBottomListener implements View.OnClickListener {

  public final AttachmentPreviewFragment activity;

  public ScrollToBottomListener(AttachmentPreviewFragment activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The target is the list size minus one, so an empty list passes -1.
    activity.getRecyclerView().scrollToPosition(activity.messageList.size() - 1);
  }

}
