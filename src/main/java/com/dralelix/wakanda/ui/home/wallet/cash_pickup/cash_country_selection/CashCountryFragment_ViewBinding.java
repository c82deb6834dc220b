/*
 * Connects CashCountryFragment to its layout. It looks up the recycler and the search field by id
 * into the fragment's fields, and attaches a debounced click listener to the close image that
 * calls setImageClose. unbind undoes all of this, and it can run only once.
 */
package com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_country_selection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


public class CashCountryFragment_ViewBinding implements Unbinder {
  public CashCountryFragment target;

  public View closeView;

  @UiThread
  public CashCountryFragment_ViewBinding(final CashCountryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source view or the view has a
    // different type, so the layout must contain both views.
    target.countryRecycler = Utils.findRequiredViewAsType(source, R.id.country_recycler, "field 'countryRecycler'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'etSearch'", CustomFontEditText.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
    closeView = view;
    // The debouncing listener ignores a second click that arrives while the first is still being
    // handled, so the back action is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setImageClose();
      }

    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashCountryFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryRecycler = null;
    target.etSearch = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the close
    // view no longer holds it.
    closeView.setOnClickListener(null);
    closeView = null;

  }
}
