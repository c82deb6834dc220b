/*
 * Keeps the send button in step with the input text after every edit. The other two callbacks do
 * nothing.
 */
package app.chat2;

import android.text.Editable;
import android.text.TextWatcher;

import app.chat.DrawableIds;
import app.util2.AppUtilsKt;

public final class SendButtonTextWatcher implements TextWatcher {

  public final AttachmentPreviewFragment activity;

  public SendButtonTextWatcher(AttachmentPreviewFragment activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Whitespace is trimmed first, so "  " counts as empty and disables the button. " hi " enables
    // it and hides the empty-state view.
    if (kotlin.text.StringsKt.trim((CharSequence) String.valueOf(s)).toString().length() > 0) {
      activity.getSendButton().setEnabled(true);
      activity.getSendButton().setImageResource(DrawableIds.ic_send_active);
      AppUtilsKt.goneView(activity.getEmptyStateView());
    } else {
      activity.getSendButton().setEnabled(false);
      activity.getSendButton().setImageResource(DrawableIds.ic_send_inactive);

      // With empty text, interested mode re-adds the session's smart reply message for the chat
      // partner instead of resetting the send state. SendInterestedMessageRunnable clears that
      // mode when it sends.
      if (!activity.isInterestedMode)
      activity.resetSendState();
      else activity.getSmartReplyViewModel().addMessage(activity.getSmartReplyViewModel().getMessage(activity.sessionId),
              (activity.getChatTarget().toUser));
    }
  }
}
