/*
 * Connects LoadBankFragment to its inflated layout. The constructor finds each required view,
 * assigns the two view fields the fragment declares, and attaches debounced click listeners that
 * call the fragment's no-argument copy, share and back handlers. Every view given a listener is
 * held in a field here so that unbind can detach it. unbind also nulls the fragment's two view
 * fields, and it may be called only once.
 */
package com.dralelix.wakanda.ui.home.wallet.my_wallet.load_wallet;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoadBankFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which signals that the bindings are already cleared.
   */
  public LoadBankFragment target;

  public View viewTextAccountNumber;

  public View viewCopyBeneficiary;

  public View viewCopyBeneficiaryAddress;

  public View viewCopyBeneficiaryBank;

  public View viewCopyBeneficiaryBankAddress;

  public View viewCopyBeneficiaryIban;

  public View viewCopyBeneficiarySwift;

  public View viewImgShare;

  public View viewIcBack;

  public LoadBankFragment_ViewBinding(final LoadBankFragment target, View source) {
    this.target = target;

    View view;
    // text_account_number is both a bound field and a click target, so it is looked up once,
    // type-checked by castView and kept for listener removal. Clicking it calls setCopyAccountNo.
    view = Utils.findRequiredView(source, R.id.text_account_number, "field 'textAccountNumber' and method 'setCopyAccountNo'");
    target.textAccountNumber = Utils.castView(view, R.id.text_account_number, "field 'textAccountNumber'", CustomFontTextView.class);
    viewTextAccountNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is ignored because the fragment's handlers take no arguments.
        target.setCopyAccountNo();
      }
    });
    // The scroll view has no click handler, so it is only assigned and not stored here.
    target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'parentScrollView'", ScrollView.class);
    // The remaining seven views are method-only bindings. The fragment has no field for them, so
    // this object's field is the only reference kept. A missing id throws with the quoted method
    // name in the message.
    view = Utils.findRequiredView(source, R.id.bt_copy_beneficiary, "method 'setCopyAcNumber'");
    viewCopyBeneficiary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCopyAcNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_copy_beneficiary_address, "method 'setBeneficiaryAddress'");
    viewCopyBeneficiaryAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBeneficiaryAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_copy_beneficiary_bank, "method 'setCopyBank'");
    viewCopyBeneficiaryBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCopyBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_copy_beneficiary_bank_address, "method 'setCopyBankAddress'");
    viewCopyBeneficiaryBankAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCopyBankAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_copy_beneficiary_IBAN, "method 'setCopyIBAN'");
    viewCopyBeneficiaryIban = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCopyIBAN();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_copy_beneficiary_SWIFT, "method 'setCopySWIFT'");
    viewCopyBeneficiarySwift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCopySWIFT();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'setShareButton'");
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShareButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'setImageButtonBack'");
    viewIcBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImageButtonBack();
      }
    });
  }

  @Override
  public void unbind() {
    LoadBankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails at the check above rather than on views that
    // are already null.
    this.target = null;

    target.textAccountNumber = null;
    target.parentScrollView = null;

    // Detaching each listener drops the anonymous class's captured reference to the fragment. All
    // nine view fields are dereferenced without a check, so unbind is valid only after the
    // constructor finished.
    viewTextAccountNumber.setOnClickListener(null);
    viewTextAccountNumber = null;
    viewCopyBeneficiary.setOnClickListener(null);
    viewCopyBeneficiary = null;
    viewCopyBeneficiaryAddress.setOnClickListener(null);
    viewCopyBeneficiaryAddress = null;
    viewCopyBeneficiaryBank.setOnClickListener(null);
    viewCopyBeneficiaryBank = null;
    viewCopyBeneficiaryBankAddress.setOnClickListener(null);
    viewCopyBeneficiaryBankAddress = null;
    viewCopyBeneficiaryIban.setOnClickListener(null);
    viewCopyBeneficiaryIban = null;
    viewCopyBeneficiarySwift.setOnClickListener(null);
    viewCopyBeneficiarySwift = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
  }
}
