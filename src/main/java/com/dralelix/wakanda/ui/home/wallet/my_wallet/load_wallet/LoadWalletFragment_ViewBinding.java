/*
 * Connects four tappable views of the load-wallet screen to navigation actions and later detaches
 * them. The constructor finds each required view in the inflated layout, keeps it in a field and
 * attaches a debounced click listener: back goes to the activity's back handling, banks opens
 * LoadBankFragment, credit/debit opens EnterMoneyFragment with a load flag, and request opens the
 * invite screen. unbind may run only once; it clears every listener and field.
 */
package com.dralelix.wakanda.ui.home.wallet.my_wallet.load_wallet;

import android.os.Bundle;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.enter_money.EnterMoneyFragment;

import java.util.Objects;

public class LoadWalletFragment_ViewBinding implements Unbinder {
  public LoadWalletFragment target;

  public View backButton;

  public View banksView;

  public View creditDebitView;

  public View requestView;

  public LoadWalletFragment_ViewBinding(final LoadWalletFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted text only labels
    // that error.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'setBackButton'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // requireNonNull throws if the fragment is no longer attached to an activity when the tap
        // arrives.
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_banks, "method 'setBankClick'");
    banksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.activity.showFragment(new LoadBankFragment(), null, R.id.frame_container, true);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_credit_debit, "method 'setRelativeCreditDebit'");
    creditDebitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        Bundle bundle = new Bundle();
        // This is the only route here that passes arguments: a bundle holding is_loadMoney set to
        // true.
        bundle.putBoolean("is_loadMoney", true);
        target.activity.showFragment(new EnterMoneyFragment(), bundle, R.id.frame_container, true);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_request, "method 'setRequestFriend'");
    requestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.activity.openInviteFragment();
      }
    });
  }

  @Override
  public void unbind() {
    LoadWalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind call fails at the check above instead of touching
    // cleared views.
    this.target = null;

    backButton.setOnClickListener(null);
    backButton = null;
    banksView.setOnClickListener(null);
    banksView = null;
    creditDebitView.setOnClickListener(null);
    creditDebitView = null;
    requestView.setOnClickListener(null);
    requestView = null;
  }
}
