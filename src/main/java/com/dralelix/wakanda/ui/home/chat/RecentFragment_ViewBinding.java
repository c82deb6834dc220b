/*
 * Assigns RecentFragment's list and no-chat text view by id from the inflated layout and nulls
 * them on unbind. Either lookup throws if its id is absent or belongs to a view of another type.
 */
package com.dralelix.wakanda.ui.home.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class RecentFragment_ViewBinding implements Unbinder {
  public RecentFragment target;

  public RecentFragment_ViewBinding(RecentFragment target, View source) {
    this.target = target;

    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.show_message_list, "field 'messageRecyclerView'", RecyclerView.class);
    target.txtNoChat = Utils.findRequiredViewAsType(source, R.id.txt_no_chat, "field 'txtNoChat'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    RecentFragment target = this.target;
    // A cleared target means unbind has already run, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRecyclerView = null;
    target.txtNoChat = null;
  }
}
