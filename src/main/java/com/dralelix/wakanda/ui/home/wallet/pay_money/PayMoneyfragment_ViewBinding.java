/*
 * Binds PayMoneyfragment's views and eight debounced click handlers, then undoes both in unbind.
 * The constructor writes five views straight into the fragment's fields and keeps every clicked
 * view in its own field so its listener can be removed later. The transfer, mobile money, cash
 * pickup, airtime and search taps open fragments through the host activity; the sync button and
 * back button call back into the fragment, and PayPal only shows a toast. unbind may run only
 * once.
 */
package com.dralelix.wakanda.ui.home.wallet.pay_money;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.airtime.EnterNumberFragment;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.BankTransferFragment;
import com.dralelix.wakanda.ui.home.wallet.cash_pickup.CashPickupFragment;
import com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.MobileTransferFragment;
import com.dralelix.wakanda.ui.home.wallet.pay_money.search_pay.SearchPayFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.ArrayList;
import java.util.Objects;

public class PayMoneyfragment_ViewBinding implements Unbinder {
  public PayMoneyfragment target;

  public View syncButton;

  public View backButton;

  public View bankTransferView;

  public View mobileMoneyView;

  public View cashPickupView;

  public View airtimeView;

  public View searchView;

  public View paypalView;

  public PayMoneyfragment_ViewBinding(final PayMoneyfragment target, View source) {
    this.target = target;

    View view;
    target.contactsRecycler = Utils.findRequiredViewAsType(source, R.id.contacts_recycler, "field 'contactsRecycler'", RecyclerView.class);
    target.txtNoContacts = Utils.findRequiredViewAsType(source, R.id.txt_no_contacts, "field 'txtNoContacts'", CustomFontTextView.class);
    // This view is both a field and a click target, so it is found once and then cast; castView
    // throws if the view is not a CustomFontTextView.
    view = Utils.findRequiredView(source, R.id.bt_sync_contacts, "field 'btSyncContacts' and method 'setSyncButtonClick'");
    target.btSyncContacts = Utils.castView(view, R.id.bt_sync_contacts, "field 'btSyncContacts'", CustomFontTextView.class);
    syncButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This is the same sync path the toolbar's refresh item starts.
        target.syncContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'imagBack' and method 'setImagBack'");
    target.imagBack = Utils.castView(view, R.id.ic_back, "field 'imagBack'", ImageView.class);
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
    // The toolbar is bound as a field only; its menu taps are wired by the fragment in
    // onCreateView.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.re_bank_transfer, "method 'setBankTransferClick'");
    bankTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.activity.openFragment(new BankTransferFragment(), null);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_money, "method 'setMobileMoneyClick'");
    mobileMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.activity.openFragment(new MobileTransferFragment(), null);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_cash_pickup, "method 'setCashPickup'");
    cashPickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.activity.openFragment(new CashPickupFragment(), null);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_airtime, "method 'setAirtimeClick'");
    airtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.activity.openFragment(new EnterNumberFragment(), null);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_search, "method 'setSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        SearchPayFragment fragment = new SearchPayFragment();
        Bundle bundle = new Bundle();
        // The key is the package-name string; target.contacts is null until showContacts has run
        // with a non-empty list, and in that case null is stored under the key.
        bundle.putParcelableArrayList("com.dralelix.wakanda.ui.home.wallet.pay_money.search_pay",
            (ArrayList) target.contacts);
        target.activity.openFragment(fragment, bundle);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_paypal, "method 'setPaypalClick'");
    paypalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Shows a "coming soon" toast with the custom success layout
        HomeActivity homeActivity = target.activity;
        View layout = homeActivity.getLayoutInflater()
            .inflate(R.layout.toast_sucess_layout, (ViewGroup) homeActivity.findViewById(R.id.toast_layout));
        ((TextView) layout.findViewById(R.id.text)).setText(homeActivity.getString(R.string.coming_soon));
        // The custom layout replaces the default toast view; the toast is built on the application
        // context.
        Toast toast = new Toast(homeActivity.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
      }
    });
  }

  @Override
  public void unbind() {
    PayMoneyfragment target = this.target;
    // A second unbind fails here because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's bound fields means it keeps no references to views once its view is
    // destroyed; PayMoneyfragment calls unbind from onDestroyView.
    target.contactsRecycler = null;
    target.txtNoContacts = null;
    target.btSyncContacts = null;
    target.imagBack = null;
    target.toolbar = null;

    syncButton.setOnClickListener(null);
    syncButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    bankTransferView.setOnClickListener(null);
    bankTransferView = null;
    mobileMoneyView.setOnClickListener(null);
    mobileMoneyView = null;
    cashPickupView.setOnClickListener(null);
    cashPickupView = null;
    airtimeView.setOnClickListener(null);
    airtimeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    paypalView.setOnClickListener(null);
    paypalView = null;
  }
}
