/*
 * Connects LoadWalletConfirmFragment to its inflated layout. The constructor assigns the
 * fragment's seven view fields and attaches debounced click listeners for proceed and cancel.
 * unbind clears those fields and listeners, and it can run only once per binding.
 */
package com.dralelix.wakanda.ui.home.wallet.my_wallet.load_wallet;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoadWalletConfirmFragment_ViewBinding implements Unbinder {
  public LoadWalletConfirmFragment target;

  public View viewProceedBtn;

  public View viewBtnCancel;

  public LoadWalletConfirmFragment_ViewBinding(final LoadWalletConfirmFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here with the quoted field named, so the
    // layout and the fragment's fields must stay in step.
    target.txtSourceAmount = Utils.findRequiredViewAsType(source, R.id.text_source_amount, "field 'txtSourceAmount'", CustomFontTextView.class);
    target.txtServiceCharge = Utils.findRequiredViewAsType(source, R.id.text_service_charge, "field 'txtServiceCharge'", CustomFontTextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.text_total_amount, "field 'txtTotalAmount'", CustomFontTextView.class);
    // proceed_btn is both a field and a click target, so one lookup serves both and the View is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.proceed_btn, "field 'proceedButton' and method 'setProceedButton'");
    target.proceedButton = Utils.castView(view, R.id.proceed_btn, "field 'proceedButton'", Button.class);
    viewProceedBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setProceedButton();
      }
    });
    target.textDestAmount = Utils.findRequiredViewAsType(source, R.id.text_dest_amount, "field 'textDestAmount'", CustomFontTextView.class);
    target.textProcessingFee = Utils.findRequiredViewAsType(source, R.id.text_processing_fee, "field 'textProcessingFee'", CustomFontTextView.class);
    target.textTotalAmountBold = Utils.findRequiredViewAsType(source, R.id.text_total_amount_bold, "field 'textTotalAmountBold'", CustomFontTextView.class);
    // btn_cancel is method-only, so this object's field holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'setImageClose'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImageClose();
      }
    });
  }

  @Override
  public void unbind() {
    LoadWalletConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind fails at the check above.
    this.target = null;

    target.txtSourceAmount = null;
    target.txtServiceCharge = null;
    target.txtTotalAmount = null;
    target.proceedButton = null;
    target.textDestAmount = null;
    target.textProcessingFee = null;
    target.textTotalAmountBold = null;

    // Removing the listeners drops their captured fragment reference. Both fields are dereferenced
    // without a check, so this holds only after the constructor finished.
    viewProceedBtn.setOnClickListener(null);
    viewProceedBtn = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
