/*
 * Connects MobileProviderSelectFragment to its views in the ButterKnife manner. The constructor
 * fills bankRecycler from provider_recycler and makes the img_close view press back on the host
 * activity; unbind undoes both.
 */
package com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_provider_selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

import java.util.Objects;

public class MobileProviderSelectFragment_ViewBinding implements Unbinder {
  public MobileProviderSelectFragment target;

  public View imgClose;

  public MobileProviderSelectFragment_ViewBinding(MobileProviderSelectFragment target,
      View source) {
    this.target = target;

    target.bankRecycler = Utils.findRequiredViewAsType(source, R.id.provider_recycler, "field 'bankRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
    imgClose = view;
    // The debouncing listener drops rapid repeat taps, and requireNonNull throws if the fragment
    // is no longer attached to an activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }

    });
  }

  @Override
  public void unbind() {
    MobileProviderSelectFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankRecycler = null;

    imgClose.setOnClickListener(null);
    imgClose = null;
  }
}
