package app.chat2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener used to dismiss the emoji popup from the chat message list, when user touches the
 * chat messages.
 */
public final class KeyboardDismissTouchListener implements View.OnTouchListener {

  public final AttachmentPreviewFragment activity;

  public KeyboardDismissTouchListener(AttachmentPreviewFragment activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    // Only a popup that is showing gets dismissed. Returning false leaves the touch for the
    // message list to handle.
    if (activity.getEmojiPopup().emojiShowing) {
      activity.getEmojiPopup().hideEmojiKeyboard();
    }
    return false;
  }

}
