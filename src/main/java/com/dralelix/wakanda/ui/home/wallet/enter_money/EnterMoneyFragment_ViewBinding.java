/*
 * Binds EnterMoneyFragment's view fields from the inflated layout and wires its two click
 * handlers, following the ButterKnife binding pattern. The constructor looks up each required view
 * by id and assigns it to the fragment, and unbind reverses every assignment. A click on startBtn
 * runs setProceedButton and a click on img_btn_back runs setButtonBack. DebouncingOnClickListener
 * drops repeat clicks that follow too quickly.
 */
package com.dralelix.wakanda.ui.home.wallet.enter_money;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


public class EnterMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  public EnterMoneyFragment target;

  public View startButtonView;
  public View backButtonView;

  public EnterMoneyFragment_ViewBinding(EnterMoneyFragment target, View source) {
    this.target = target;

    View view;
    target.txtContactName =
        Utils.findRequiredViewAsType(source, R.id.txt_contact_name, "field 'txtContactName'",
            CustomFontTextView.class);
    target.txtCurrency = Utils.findRequiredViewAsType(source, R.id.txt_currency,
        "field 'txtCurrency'", CustomFontTextView.class);
    target.etAmount =
        Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'etAmount'",
            CustomFontEditText.class);
    target.imageContact =
        Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'imageContact'",
            CircleImageView.class);
    // findRequiredView throws if the id is missing from the layout, with this description in the
    // message; the view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'startPay' and method 'setProceedButton'");
    target.startPay =
        Utils.castView(view, R.id.startBtn, "field 'startPay'", ConstraintLayout.class);
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setProceedButton();
      }
    });
    target.textSendMoney =
        Utils.findRequiredViewAsType(source, R.id.customFontTextView7, "field 'textSendMoney'",
            CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_back, "method 'setButtonBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setButtonBack();
      }
    });
  }

  @Override public void unbind() {
    EnterMoneyFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContactName = null;
    target.txtCurrency = null;
    target.etAmount = null;
    target.imageContact = null;
    target.startPay = null;
    target.textSendMoney = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
