/*
 * Binds VoxRegisterFragment's views and holds the logic of the continue button. A click checks the
 * name first, then the mobile field, and builds a JSON body. If the shared presenter still has a
 * view and the device is online, it shows loading and enqueues the login call with a
 * ResponseCallback tied to that presenter. The fragment's view fields are assigned after the
 * listener is attached, but they are read only when a click arrives. unbind clears the fields and
 * listeners and can run only once.
 */
package com.dralelix.wakanda.ui.ralravo.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import app.upload.response.ResponseCallback;
import app.upload.response.ResponsePresenter;
import app.upload.response.ResponseRegistry;
import app.contest.TokenResponse;
import app.core.main.network.client.ApiClient;
import com.google.gson.JsonObject;
import app.util.NetworkUtils;

import retrofit2.Call;

import java.util.Objects;

public class VoxRegisterFragment_ViewBinding implements Unbinder {
  public VoxRegisterFragment target;

  public View btnContinueView;
  public View constraintLayoutView;

  @UiThread
  public VoxRegisterFragment_ViewBinding(VoxRegisterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'setBtnVerify'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", ConstraintLayout.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Whitespace-only input fails this check. A value like "abc" passes, but the digit filter
        // below removes all of it, which leaves mobile as the country code alone.
        if (target.edtFullName.getText().toString().trim().length() != 0) {
          if (target.edt_mobile.getText().toString().trim().length() != 0) {
            JsonObject requestParams = new JsonObject();
            // The name is sent untrimmed, even though the check above trims it.
            requestParams.addProperty("first_name", target.edtFullName.getText().toString());
            // Example: country code "237" and input "612345678" give mobile "237612345678". The
            // input keeps only its digits, so a space or dash is dropped. A result longer than 19
            // digits makes Long.valueOf below throw NumberFormatException.
            target.mobile = target.ccpUser.getSelectedCountryCode().concat(target.edt_mobile.getText().toString().replaceAll("[^0-9]", ""));
            requestParams.addProperty("mobile", Long.valueOf(target.mobile));
            // The country code is sent as a separate number, in addition to being the prefix of
            // mobile.
            requestParams.addProperty("country_code", Long.valueOf(target.ccpUser.getSelectedCountryCode()));
            ResponsePresenter presenter = (ResponsePresenter) target.presenter;
            // With no attached view, the click does nothing at all: no loading, no request and no
            // message.
            if (presenter.getView() != null) {
              if (NetworkUtils.isConnected(presenter.contextRef.get())) {
                presenter.getView().showLoading();
                Call<TokenResponse> call = ApiClient.getInstance().api.loginVoter(requestParams);
                // The registry is created on the first request, and every later callback shares
                // it.
                if (ResponseRegistry.instance == null) {
                  ResponseRegistry.instance = new ResponseRegistry();
                }
                ResponseRegistry registry = ResponseRegistry.instance;
                // Retrofit runs the call in the background and hands the outcome to
                // ResponseCallback, which also holds the presenter.
                call.enqueue(new ResponseCallback(registry, presenter));
              } else {
                // The offline case goes to onNoInternet, which the fragment passes to the host's
                // error handler.
                Objects.requireNonNull(presenter.getView()).onNoInternet();
              }
            }
          } else {
            target.activity.showShortErrorToast(target.getString(R.string.enter_mobile_number));
          }
        } else {
          target.activity.showShortErrorToast(target.getString(R.string.enter_your_name));
        }
      }
    });
    target.img_btn_back = Utils.findRequiredViewAsType(source, R.id.img_btn_back, "field 'img_btn_back'", ImageView.class);
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'edtFullName'", EditText.class);
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.mobileNumber, "field 'edt_mobile'", EditText.class);
    target.ccpUser = Utils.findRequiredViewAsType(source, R.id.ccp_user, "field 'ccpUser'", CountryCodePicker.class);
    view = Utils.findRequiredView(source, R.id.constraintLayout, "method 'hideKeyboard'");
    constraintLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // a tap on the background does nothing
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoxRegisterFragment target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.img_btn_back = null;
    target.edtFullName = null;
    target.edt_mobile = null;
    target.ccpUser = null;

    // Detaching both listeners releases the fragment reference captured by each anonymous class.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    constraintLayoutView.setOnClickListener(null);
    constraintLayoutView = null;
  }
}
