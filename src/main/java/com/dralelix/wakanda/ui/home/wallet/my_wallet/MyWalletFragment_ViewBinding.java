/*
 * Wires the wallet screen's layout to MyWalletFragment. The constructor looks up each required
 * view in the source hierarchy, stores typed references in the fragment's fields and attaches
 * click listeners that forward to the fragment's handlers. Clickable views are also kept in this
 * object's own fields so that unbind can later remove their listeners, and unbind then clears the
 * fragment's view fields. The constructor runs once per inflated view, and unbind may follow at
 * most once because a second call throws.
 */
package com.dralelix.wakanda.ui.home.wallet.my_wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyWalletFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public MyWalletFragment target;

  /**
   * These seven fields hold the clickable views only so that unbind can remove the listeners added
   * in the constructor.
   */
  public View viewUpgradeText;

  public View viewTxtCopy;

  public View viewImgPay;

  public View viewImgScanQr;

  public View viewTransactionText;

  public View viewManageText;

  public View viewImgLoad;

  public MyWalletFragment_ViewBinding(final MyWalletFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the inflated layout, and the message
    // names the quoted field. A layout change that drops one of these ids therefore fails here
    // instead of surfacing later as a null field.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", CustomFontTextView.class);
    // A view that is both a field and a click target is found once as a plain View. castView then
    // checks its type before assignment, and the same View is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.upgrade_text, "field 'upgradeTxt' and method 'onUpgradeClick'");
    target.upgradeTxt = Utils.castView(view, R.id.upgrade_text, "field 'upgradeTxt'", CustomFontTextView.class);
    viewUpgradeText = view;
    // The debouncing listener ignores a click that arrives before its re-enable step, posted to
    // the main thread, has run, so a quick double tap calls onUpgradeClick once. The anonymous
    // class captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpgradeClick(p0);
      }
    });
    target.txtAvailableBalance = Utils.findRequiredViewAsType(source, R.id.txt_bal_amount, "field 'txtAvailableBalance'", CustomFontTextView.class);
    target.txtAccountNumber = Utils.findRequiredViewAsType(source, R.id.text_account_no, "field 'txtAccountNumber'", CustomFontTextView.class);
    target.txtCurrencySymbol = Utils.findRequiredViewAsType(source, R.id.text_currency_symbol, "field 'txtCurrencySymbol'", CustomFontTextView.class);
    target.txtCurrentBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtCurrentBalance'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.txt_copy, "field 'textCopy' and method 'onCopyClicked'");
    target.textCopy = Utils.castView(view, R.id.txt_copy, "field 'textCopy'", CustomFontTextView.class);
    viewTxtCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pay, "field 'imagePay' and method 'onPayClicked'");
    target.imagePay = Utils.castView(view, R.id.img_pay, "field 'imagePay'", ImageView.class);
    viewImgPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan_qr, "field 'imageScanQr' and method 'onScanQrClicked'");
    target.imageScanQr = Utils.castView(view, R.id.img_scan_qr, "field 'imageScanQr'", ImageView.class);
    viewImgScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanQrClicked(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mainScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.transaction_text, "field 'textTransaction' and method 'onTransactionClicked'");
    target.textTransaction = Utils.castView(view, R.id.transaction_text, "field 'textTransaction'", CustomFontTextView.class);
    viewTransactionText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransactionClicked(p0);
      }
    });
    // manage_text and img_load have no matching field on the fragment. Only the listener is
    // attached, and the View is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.manage_text, "method 'onManageClick'");
    viewManageText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_load, "method 'onLoadMoney'");
    viewImgLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadMoney(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before anything else makes a second call fail at the check above
    // instead of dereferencing views that are already null.
    this.target = null;

    // Nulling the fragment's view fields stops it holding the destroyed view hierarchy. Handler
    // code that reads these fields after unbind sees null.
    target.txtUserName = null;
    target.txtAvailableBalance = null;
    target.txtAccountNumber = null;
    target.txtCurrencySymbol = null;
    target.txtCurrentBalance = null;
    target.upgradeTxt = null;
    target.textCopy = null;
    target.imagePay = null;
    target.imageScanQr = null;
    target.textTransaction = null;
    target.swipeRefreshLayout = null;
    target.mainScrollView = null;

    // Removing each listener breaks the chain from view to anonymous listener to fragment, and
    // nulling each field means this object holds no views either. Every view field is dereferenced
    // without a null check, so this assumes the constructor completed.
    viewUpgradeText.setOnClickListener(null);
    viewUpgradeText = null;
    viewTxtCopy.setOnClickListener(null);
    viewTxtCopy = null;
    viewImgPay.setOnClickListener(null);
    viewImgPay = null;
    viewImgScanQr.setOnClickListener(null);
    viewImgScanQr = null;
    viewTransactionText.setOnClickListener(null);
    viewTransactionText = null;
    viewManageText.setOnClickListener(null);
    viewManageText = null;
    viewImgLoad.setOnClickListener(null);
    viewImgLoad = null;
  }
}
