/*
 * Binds WalletIntroFragment to its layout in ButterKnife style: the constructor assigns the pager
 * and dot indicator fields and gives the next button a debounced click handler. unbind clears
 * those fields and the listener; the null target marks a cleared binding.
 */
package com.dralelix.wakanda.ui.help_ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.dot_indicator.SpringDotsIndicator;

import app.binding.butterknife.DebouncedClickListener;
import butterknife.internal.Utils;

public class WalletIntroFragment_ViewBinding implements Unbinder {
  public WalletIntroFragment target;

  public View nextButtonView;

  @UiThread
  public WalletIntroFragment_ViewBinding(final WalletIntroFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.walletPager = Utils.findRequiredViewAsType(source, R.id.viewpager_wallet_intro, "field 'walletPager'", ViewPager.class);
    target.springDotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'springDotsIndicator'", SpringDotsIndicator.class);
    // The next button is bound only for its click, so its view is stored here for unbind.
    view = Utils.findRequiredView(source, R.id.button_next, "method 'setNextClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // the last intro page closes the intro, otherwise go to the next page
        if (target.walletPager.getCurrentItem() == 2) {
          // Page index 2 is the third and last of IntroPagerAdapter's three pages; passing true
          // hands the close-out to the activity.
          target.activity.resetWalletState(true);
        } else {
          ViewPager walletPager = target.walletPager;
          // Example: from page 0, one click moves to page 1 with a smooth scroll, a second click
          // to page 2.
          walletPager.setCurrentItem(walletPager.getCurrentItem() + 1, true);
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletIntroFragment target = this.target;
    // A second unbind throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletPager = null;
    target.springDotsIndicator = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
