/*
 * Binds BankSelectionFragment's views: it sets bankRecycler and turns the close image into a back
 * button, and unbind undoes both.
 */
package com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;

import java.util.Objects;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


public class BankSelectionFragment_ViewBinding implements Unbinder {
  public BankSelectionFragment target;

  public View closeButton;

  public BankSelectionFragment_ViewBinding(final BankSelectionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView methods throw if the id is missing from the inflated layout.
    target.bankRecycler = Utils.findRequiredViewAsType(source, R.id.bank_recycler, "field 'bankRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
    closeButton = view;
    // DebouncingOnClickListener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BankSelectionFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankRecycler = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
