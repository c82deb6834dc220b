/*
 * Connects CurrencyFragment's two recyclers, close image and scroll view to views in its inflated
 * layout, and undoes all of them on unbind. ButterKnife.bind in onCreateView builds it, and
 * onDestroyView calls unbind.
 */
package com.dralelix.wakanda.ui.home.wallet.currencies;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

import java.util.Objects;

public class CurrencyFragment_ViewBinding implements Unbinder {
  public CurrencyFragment target;

  public View viewImgClose;

  @UiThread
  public CurrencyFragment_ViewBinding(final CurrencyFragment target, View source) {
    this.target = target;

    View view;
    target.allCurrencyRecycler = Utils.findRequiredViewAsType(source, R.id.currency_recycler, "field 'allCurrencyRecycler'", RecyclerView.class);
    target.userCurrencyRecycler = Utils.findRequiredViewAsType(source, R.id.user_currency_recycler, "field 'userCurrencyRecycler'", RecyclerView.class);
    // The close image is both a field and a click target, so it is found once, cast into
    // imgBackButton and kept in viewImgClose for unbind.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgBackButton' and method 'setImgBackButton'");
    target.imgBackButton = Utils.castView(view, R.id.img_close, "field 'imgBackButton'", ImageView.class);
    viewImgClose = view;
    // Debounced so quick repeat taps don't go back twice. A detached fragment has no activity, and
    // requireNonNull then throws.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mainScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyFragment target = this.target;
    // Unbinding twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and the listener drops this binding's references to the destroyed view
    // hierarchy while the fragment itself lives on.
    target.allCurrencyRecycler = null;
    target.userCurrencyRecycler = null;
    target.imgBackButton = null;
    target.mainScrollView = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
