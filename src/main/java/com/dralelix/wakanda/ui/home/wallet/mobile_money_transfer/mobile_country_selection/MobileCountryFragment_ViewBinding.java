/*
 * Attaches MobileCountryFragment to its layout: it fills countryRecycler and etSearch from the
 * inflated view and makes the close image press the hosting activity's back button. unbind undoes
 * all of this and may run only once.
 */
package com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_country_selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import java.util.Objects;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MobileCountryFragment_ViewBinding implements Unbinder {
  public MobileCountryFragment target;

  public View viewImgClose;

  public MobileCountryFragment_ViewBinding(final MobileCountryFragment target, View source) {
    this.target = target;

    View view;
    target.countryRecycler = Utils.findRequiredViewAsType(source, R.id.country_recycler, "field 'countryRecycler'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'etSearch'", CustomFontEditText.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
    viewImgClose = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a rapid double tap gives one back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    MobileCountryFragment target = this.target;
    // target is cleared first, so a second unbind finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryRecycler = null;
    target.etSearch = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
