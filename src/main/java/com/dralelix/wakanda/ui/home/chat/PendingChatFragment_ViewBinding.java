/*
 * Assigns PendingChatFragment's list and empty-state text view from the inflated layout by id, and
 * clears them on unbind. Each lookup throws if its id is missing or belongs to a view of another
 * type.
 */
package com.dralelix.wakanda.ui.home.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class PendingChatFragment_ViewBinding implements Unbinder {
  public PendingChatFragment target;

  public PendingChatFragment_ViewBinding(PendingChatFragment target, View source) {
    this.target = target;

    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.show_message_list, "field 'messageRecyclerView'", RecyclerView.class);
    target.txtNoChat = Utils.findRequiredViewAsType(source, R.id.txt_no_chat, "field 'txtNoChat'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    PendingChatFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of touching a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRecyclerView = null;
    target.txtNoChat = null;
  }
}
