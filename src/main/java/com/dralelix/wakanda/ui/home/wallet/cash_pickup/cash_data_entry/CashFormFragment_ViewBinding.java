/*
 * Connects CashFormFragment to its layout. It binds the beneficiary and sender containers and
 * attaches debounced click listeners to the proceed button and the close image, which call
 * setProceedButton and setButtonBack. unbind clears the fields and listeners and can run only
 * once.
 */
package com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_data_entry;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


public class CashFormFragment_ViewBinding implements Unbinder {
  public CashFormFragment target;

  public View proceedButtonView;

  public View closeView;

  @UiThread
  public CashFormFragment_ViewBinding(final CashFormFragment target, View source) {
    this.target = target;

    View view;
    // Both containers must exist in the layout with these ids and be LinearLayouts, or binding
    // throws.
    target.linearBeneficiary = Utils.findRequiredViewAsType(source, R.id.linear_beneficiary, "field 'linearBeneficiary'", LinearLayout.class);
    target.linearSender = Utils.findRequiredViewAsType(source, R.id.linear_sender, "field 'linearSender'", LinearLayout.class);
    // The one view variable is reused for each button, and each button is also kept in its own
    // field so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.proceed_btn, "method 'setProceedButton'");
    proceedButtonView = view;
    // Debouncing ignores a second click that arrives while the first is still being handled, so
    // one tap cannot start authentication twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setProceedButton();
      }

    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'setButtonBack'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setButtonBack();
      }

    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashFormFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBeneficiary = null;
    target.linearSender = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;

  }
}
