/*
 * Attaches MobileFormFragment to its layout: it fills the two LinearLayout containers that
 * onCreateView adds fields to, sends proceed button clicks to setProceedButton, and makes the
 * close image press the hosting activity's back button. The containers must exist in the inflated
 * view, since findRequiredViewAsType throws when a required view is absent.
 */
package com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_data_entry;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;

import java.util.Objects;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MobileFormFragment_ViewBinding implements Unbinder {
  public MobileFormFragment target;

  public View viewProceedBtn;

  public View viewImgClose;

  public MobileFormFragment_ViewBinding(final MobileFormFragment target, View source) {
    this.target = target;

    View view;
    target.linearBeneficiary = Utils.findRequiredViewAsType(source, R.id.linear_beneficiary, "field 'linearBeneficiary'", LinearLayout.class);
    target.linearSender = Utils.findRequiredViewAsType(source, R.id.linear_sender, "field 'linearSender'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.proceed_btn, "method 'setProceedButton'");
    viewProceedBtn = view;
    // Both buttons use DebouncingOnClickListener, so a rapid double tap on proceed starts
    // validation and authentication once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setProceedButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'setClose'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    MobileFormFragment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException; the listeners are
    // removed so the views no longer reach the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBeneficiary = null;
    target.linearSender = null;

    viewProceedBtn.setOnClickListener(null);
    viewProceedBtn = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
