/*
 * Binds the blocked-accounts RecyclerView and empty-state text into BlockedAccountsFragment,
 * failing at bind time if either view is missing from the layout, and nulls both fields again on
 * unbind.
 */
package com.dralelix.wakanda.ui.Settings.block_account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class BlockedAccountsFragment_ViewBinding implements Unbinder {

  public BlockedAccountsFragment target;

  public BlockedAccountsFragment_ViewBinding(BlockedAccountsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.blocked_recycler, "field 'recyclerView'", RecyclerView.class);
    target.noBlocked = Utils.findRequiredViewAsType(source, R.id.no_blocked, "field 'noBlocked'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    BlockedAccountsFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noBlocked = null;
  }
}
