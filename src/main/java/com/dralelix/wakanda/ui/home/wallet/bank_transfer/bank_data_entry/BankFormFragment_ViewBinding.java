/*
 * Connects the fragment's two layout fields and its proceed and close handlers to views found by
 * id in the given root, and undoes this on unbind. Clicks go through debouncing listeners, so
 * rapid repeated taps call a handler once. Unbind clears the fragment's fields and the listeners
 * and may run only once, since it throws when called a second time.
 */
package com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_data_entry;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


public class BankFormFragment_ViewBinding implements Unbinder {
  private BankFormFragment target;

  private View proceedButton;

  private View closeImage;

  @UiThread
  public BankFormFragment_ViewBinding(final BankFormFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or wrong type fails here, naming the field or method
    // in its message.
    target.linearBeneficiary = Utils.findRequiredViewAsType(source, R.id.linear_beneficiary, "field 'linearBeneficiary'", LinearLayout.class);
    target.linearSender = Utils.findRequiredViewAsType(source, R.id.linear_sender, "field 'linearSender'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.proceed_btn, "method 'setProceedButton'");
    proceedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setProceedButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
    closeImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImageClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankFormFragment target = this.target;
    // A second unbind throws because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBeneficiary = null;
    target.linearSender = null;

    proceedButton.setOnClickListener(null);
    proceedButton = null;
    closeImage.setOnClickListener(null);
    closeImage = null;
  }
}
