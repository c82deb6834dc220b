/*
 * Links BankTransferFragment's fields to views in its layout and sets click handlers on the branch
 * row, country card, bank row, next button, close icon and accept button; unbind undoes all of it.
 * Each handler reads and writes the fragment's public fields directly and uses the host
 * HomeActivity to open pickers or show messages. The next-button handler checks the form in a
 * fixed order and, once every check passes, builds a JSON request and sends it on its own with the
 * presenter's token. The call runs asynchronously, and the answer goes to a BaseBankCallback that
 * holds the presenter.
 */
package com.dralelix.wakanda.ui.home.wallet.bank_transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_branch_selection.BankBranchFragment;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_country_selection.BankCountryFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import transfer.amount.TransactionResponse;
import app.network.api2.ReportApi;
import app.wallet.banktransfer.base.BaseBankCallback;
import app.wallet.banktransfer.base.BaseBankHelper;
import app.wallet.banktransfer.base.BaseBankPresenterImpl;
import com.google.gson.JsonObject;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;
import retrofit2.Call;

import java.util.Objects;

public class BankTransferFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a second unbind throws because this is already
   * null.
   */
  private BankTransferFragment target;

  /**
   * These click views are kept only so that unbind can remove their listeners.
   */
  private View viewChooseBranch;

  private View viewNextButton;

  private View viewChooseCountry;

  private View viewChooseBank;

  private View viewClose;

  private View viewAccept;

  public BankTransferFragment_ViewBinding(final BankTransferFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.txtBankCountry = Utils.findRequiredViewAsType(source, R.id.bank_country, "field 'txtBankCountry'", CustomFontTextView.class);
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.bank_selection, "field 'txtBankName'", CustomFontTextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", CustomFontEditText.class);
    target.textNameSelect = Utils.findRequiredViewAsType(source, R.id.branch_name_select, "field 'textNameSelect'", CustomFontTextView.class);
    // This view is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.frame_choose_branch, "field 'frameChooseBranch' and method 'setCardBankBranch'");
    target.frameChooseBranch = Utils.castView(view, R.id.frame_choose_branch, "field 'frameChooseBranch'", FrameLayout.class);
    viewChooseBranch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The branch picker needs a bank first: while the bank label reads "choose" it shows a
        // toast, otherwise it opens with the bank's id under "BRANCH_ID".
        if (target.txtBankName.getText().equals(target.getString(R.string.choose))) {
          target.activity.showShortErrorToast(target.getString(R.string.select_bank_msg));
        } else {
          BankBranchFragment bankBranchFragment = new BankBranchFragment();
          Bundle bundle = new Bundle();
          bundle.putInt("BRANCH_ID", target.selectedBank.id);
          target.activity.openFragment(bankBranchFragment, bundle);
        }
      }
    });
    target.branchName = Utils.findRequiredViewAsType(source, R.id.branch_selection, "field 'branchName'", CustomFontTextView.class);
    target.rateRelative = Utils.findRequiredViewAsType(source, R.id.rate_relative, "field 'rateRelative'", RelativeLayout.class);
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.currency_name, "field 'currencyName'", CustomFontTextView.class);
    target.currencyNameReceiver = Utils.findRequiredViewAsType(source, R.id.currency_name_receiver, "field 'currencyNameReceiver'", CustomFontTextView.class);
    target.etAmountSend = Utils.findRequiredViewAsType(source, R.id.et_amount_send, "field 'etAmountSend'", CustomFontEditText.class);
    target.textAmountReceived = Utils.findRequiredViewAsType(source, R.id.txt_amount_received, "field 'textAmountReceived'", CustomFontTextView.class);
    target.textRateToday = Utils.findRequiredViewAsType(source, R.id.text_rate_today, "field 'textRateToday'", CustomFontTextView.class);
    target.textEnterAmount = Utils.findRequiredViewAsType(source, R.id.text_view_enter_amount, "field 'textEnterAmount'", CustomFontTextView.class);
    target.bottomSheetBank = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_bank_time, "field 'bottomSheetBank'", RelativeLayout.class);
    target.textAmountLimit = Utils.findRequiredViewAsType(source, R.id.text_limit_amount, "field 'textAmountLimit'", CustomFontTextView.class);
    target.shadowFrameLayout = Utils.findRequiredViewAsType(source, R.id.shadow_frame_layout, "field 'shadowFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.card_choose_country, "method 'setCardBankCountry'");
    viewChooseCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The country picker opens with no arguments; its pick returns through
        // onBankCountryClickEvent.
        target.activity.openFragment(new BankCountryFragment(), null);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_choose_bank, "method 'setSelectedCountry'");
    viewChooseBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The bank row runs the same amount and country checks as the fragment method before
        // opening the bank picker.
        target.setSelectedCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'setNextButtonClick'");
    viewNextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Validate the form step by step, then send the transfer request
        if (Objects.requireNonNull(target.etAmount.getText()).length() == 0) {
          target.activity.showErrorSnackbar(target.rootView, target.getString(R.string.enter_amount_to_transfer));
        } else if (target.txtBankCountry.getText().equals(target.getString(R.string.choose))) {
          target.activity.openFragment(new BankCountryFragment(), null);
        } else if (target.txtBankName.getText().equals(target.getString(R.string.choose))) {
          target.setSelectedCountry();
        } else if (target.selectedCountry.name.equals("Ethiopia")
            && target.branchName.getText().equals(target.getString(R.string.choose))) {
          // The branch is required only when the country is Ethiopia.
          target.activity.showErrorSnackbar(target.rootView, target.getString(R.string.select_branch));
        } else if (target.etAmountSend.getVisibility() == View.VISIBLE && target.etAmountSend.getText().length() == 0) {
          // The second amount field counts only while it is visible.
          target.activity.showErrorSnackbar(target.rootView, target.getString(R.string.enter_amount_to_transfer));
        } else if (!NetworkUtils.isNetworkAvailable(target.rootView.getContext())) {
          // With no network the form stops here with a snackbar and no request is built.
          target.activity.showErrorSnackbar(target.rootView, target.getString(R.string.connection_failure));
        } else {
          // The sender's country code, coordinates and currency come from the stored user, not
          // from the form.
          LocationInfo user = new UserRepository(target.rootView.getContext()).getUser();
          // With no bank object, nothing is sent and no message is shown.
          if (target.selectedBank != null) {
            JsonObject params = new JsonObject();
            params.addProperty("country_code", user.countryCode);
            params.addProperty("latitude", user.latitude);
            params.addProperty("longitude", user.longitude);
            params.addProperty("country", target.selectedCountry.isoCodeAlpha3);
            // The amount is sent as the text typed, with no number parsing; payer_id is the bank's
            // numeric id.
            params.addProperty("amount", target.etAmount.getText().toString());
            params.addProperty("currency", user.primaryCurrency);
            params.addProperty("payer_id", Integer.valueOf(target.selectedBank.id));
            params.addProperty("service", "BankAccount");
            params.toString();
            BaseBankPresenterImpl presenter = (BaseBankPresenterImpl) target.presenter;
            // The request goes out only while the presenter has a view attached.
            if (presenter.isViewAttached()) {
              if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                // The token is kept in presenter.tag; if it is empty, no request is sent and no
                // loading dialog is shown.
                presenter.tag = presenter.apiClient.getAccessToken();
                if (!presenter.tag.isEmpty()) {
                  Objects.requireNonNull(presenter.getView()).showLoading();
                  // The token goes in the Authorization header in the form "Bearer <token>".
                  String authorization = "Bearer ".concat(presenter.tag);
                  Call<TransactionResponse> call = ReportApi.getInstance().service.sendBankTransfer(authorization, params);
                  // One helper is made lazily and shared by every request.
                  if (BaseBankHelper.instance == null) {
                    BaseBankHelper.instance = new BaseBankHelper();
                  }
                  BaseBankHelper helper = BaseBankHelper.instance;
                  // The call runs asynchronously; its answer reaches the presenter through this
                  // callback.
                  call.enqueue(new BaseBankCallback(helper, presenter));
                }
              } else {
                // This branch shows the presenter's error if the network drops between the earlier
                // check and this one.
                Objects.requireNonNull(presenter.getView()).showError();
              }
            }
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'setClosePage'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Closing hands the back press to the activity, which decides what screen comes back.
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_accept, "method 'setAcceptButton'");
    viewAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Accepting collapses the sheet; hiding the shadow here matches what the sheet callback
        // does on the collapsed state.
        target.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        target.shadowFrameLayout.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public void unbind() {
    BankTransferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only bound views are cleared; the selections, activity and bottom sheet behaviour stay on
    // the fragment.
    target.txtBankCountry = null;
    target.txtBankName = null;
    target.etAmount = null;
    target.textNameSelect = null;
    target.frameChooseBranch = null;
    target.branchName = null;
    target.rateRelative = null;
    target.currencyName = null;
    target.currencyNameReceiver = null;
    target.etAmountSend = null;
    target.textAmountReceived = null;
    target.textRateToday = null;
    target.textEnterAmount = null;
    target.bottomSheetBank = null;
    target.textAmountLimit = null;
    target.shadowFrameLayout = null;

    // Removing each listener drops its hidden reference to the fragment, so a detached view does
    // not keep the fragment alive.
    viewChooseBranch.setOnClickListener(null);
    viewChooseBranch = null;
    viewChooseCountry.setOnClickListener(null);
    viewChooseCountry = null;
    viewChooseBank.setOnClickListener(null);
    viewChooseBank = null;
    viewNextButton.setOnClickListener(null);
    viewNextButton = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewAccept.setOnClickListener(null);
    viewAccept = null;
  }
}
