/*
 * Connects ConfirmTransferFragment's fields to their views and sets two click handlers: proceed
 * sends the transaction id to the presenter as a refresh request, and cancel goes back.
 */
package com.dralelix.wakanda.ui.home.wallet.bank_transfer.confirm_transfer;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.session.refresh.TokenRefreshPresenter;
import com.google.gson.JsonObject;

import java.util.Objects;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


public class ConfirmTransferFragment_ViewBinding implements Unbinder {
  public ConfirmTransferFragment target;

  public View proceedView;

  public View cancelView;

  public ConfirmTransferFragment_ViewBinding(final ConfirmTransferFragment target, View source) {
    this.target = target;

    View view;
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.text_source_amount, "field 'txtAmount'", CustomFontTextView.class);
    target.txtServiceCharge = Utils.findRequiredViewAsType(source, R.id.text_service_charge, "field 'txtServiceCharge'", CustomFontTextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.text_total_amount, "field 'txtTotalAmount'", CustomFontTextView.class);
    // proceed_btn is used both as the proceedButton field and as the click target, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.proceed_btn, "field 'proceedButton' and method 'gotoBankFormFragment'");
    target.proceedButton = Utils.castView(view, R.id.proceed_btn, "field 'proceedButton'", Button.class);
    proceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Needs transferData and its responseBody to be non-null when tapped, and the presenter
        // must be a TokenRefreshPresenter, which createPresenter supplies.
        JsonObject params = new JsonObject();
        // Integer.valueOf makes transaction_id a JSON number rather than text.
        params.addProperty("transaction_id", Integer.valueOf(target.transferData.responseBody.transactionId));
        ((TokenRefreshPresenter) target.presenter).refreshToken(params);
      }
    });
    target.textDestAmount = Utils.findRequiredViewAsType(source, R.id.text_dest_amount, "field 'textDestAmount'", CustomFontTextView.class);
    target.textProcessingFee = Utils.findRequiredViewAsType(source, R.id.text_processing_fee, "field 'textProcessingFee'", CustomFontTextView.class);
    target.textTotalAmountBold = Utils.findRequiredViewAsType(source, R.id.text_total_amount_bold, "field 'textTotalAmountBold'", CustomFontTextView.class);
    // btn_cancel gets no field on the fragment, only a back-press listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'setImageClose'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Throws if the fragment has been detached by the time the tap is handled.
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmTransferFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAmount = null;
    target.proceedButton = null;
    target.txtServiceCharge = null;
    target.txtTotalAmount = null;
    target.textDestAmount = null;
    target.textProcessingFee = null;
    target.textTotalAmountBold = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into this binding.
    proceedView.setOnClickListener(null);
    proceedView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
