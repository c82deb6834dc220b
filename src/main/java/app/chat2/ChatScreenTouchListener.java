package app.chat2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener added to chats screen parent view, this will allow us to dismiss the keyboard when
 * touch outside.
 */
public final class ChatScreenTouchListener implements View.OnTouchListener {

  public final AttachmentPreviewFragment activity;

  public ChatScreenTouchListener(AttachmentPreviewFragment activity) {
    this.activity = activity;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Every touch dismisses the keyboard. Returning false leaves the event for child views to
    // handle.
    activity.dismissKeyboard();
    return false;
  }
}
