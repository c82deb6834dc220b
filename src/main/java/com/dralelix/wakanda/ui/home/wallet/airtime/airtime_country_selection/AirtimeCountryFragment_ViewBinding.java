/*
 * Connects AirtimeCountryFragment's fields to the views in its layout and makes the close image
 * leave the screen through a back press. The constructor looks up each view by id and fails if any
 * is missing; unbind undoes this once, clearing the fields and the close listener so the fragment
 * stops referencing the layout.
 */
package com.dralelix.wakanda.ui.home.wallet.airtime.airtime_country_selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import java.util.Objects;

public class AirtimeCountryFragment_ViewBinding implements Unbinder {
  public AirtimeCountryFragment target;

  public View closeView;

  public AirtimeCountryFragment_ViewBinding(final AirtimeCountryFragment target, View source) {
    this.target = target;

    View view;
    target.countryRecycler = Utils.findRequiredViewAsType(source, R.id.country_recycler, "field 'countryRecycler'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'etSearch'", CustomFontEditText.class);
    // Only the close view is kept in a field, because unbind needs it to detach the listener; the
    // debouncing listener ignores rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    AirtimeCountryFragment target = this.target;
    // A second unbind throws here, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryRecycler = null;
    target.etSearch = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
