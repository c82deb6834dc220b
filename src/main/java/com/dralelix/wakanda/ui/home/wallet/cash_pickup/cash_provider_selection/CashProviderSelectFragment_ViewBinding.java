/*
 * Connects CashProviderSelectFragment's recycler field and close button to views in its inflated
 * layout, and undoes both on unbind. ButterKnife.bind in the fragment's onCreateView builds it,
 * and onDestroyView calls the returned Unbinder.
 */
package com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_provider_selection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

import java.util.Objects;

public class CashProviderSelectFragment_ViewBinding implements Unbinder {
  public CashProviderSelectFragment target;

  public View viewImgClose;

  @UiThread
  public CashProviderSelectFragment_ViewBinding(final CashProviderSelectFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, naming the description string in
    // the error.
    target.cashRecycler = Utils.findRequiredViewAsType(source, R.id.provider_recycler, "field 'cashRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
    viewImgClose = view;
    // Debounced so quick repeat taps don't go back twice. A detached fragment has no activity, and
    // requireNonNull then throws.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashProviderSelectFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashRecycler = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
