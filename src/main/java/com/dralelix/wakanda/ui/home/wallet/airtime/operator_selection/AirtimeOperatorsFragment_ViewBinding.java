/*
 * Connects AirtimeOperatorsFragment's fields to views in its inflated layout, and makes the close
 * image act as a back press. The constructor looks up required views, which fails if an id is
 * missing from the layout. unbind reverses that work and may run only once.
 */
package com.dralelix.wakanda.ui.home.wallet.airtime.operator_selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import java.util.Objects;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AirtimeOperatorsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null target marks the binding as already cleared.
   */
  public AirtimeOperatorsFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  public View imgCloseView;

  public AirtimeOperatorsFragment_ViewBinding(final AirtimeOperatorsFragment target,
      View source) {
    this.target = target;

    View view;
    target.countryRecycler = Utils.findRequiredViewAsType(source, R.id.country_recycler, "field 'countryRecycler'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CustomFontEditText.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
    imgCloseView = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of taps gives one back
    // press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    AirtimeOperatorsFragment target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryRecycler = null;
    target.etSearch = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
