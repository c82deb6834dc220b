/*
 * Binds RestPassword's three inputs and attaches click handlers for going back, sending the OTP
 * request and hiding the keyboard. The clicked views are kept in fields so unbind can detach their
 * listeners. The send handler gives a non-empty phone field priority over email, records the
 * choice in target.isEmail, and passes a bearer token and JSON parameters to the fragment's
 * SmsPresenter.
 */
package com.dralelix.wakanda.ui.security.reset_password;

import android.text.TextUtils;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.constants.AppConstants;
import app.presenter.sms.SmsPresenter;
import app.util.NetworkUtils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import com.google.gson.JsonObject;

import java.util.Objects;

import butterknife.internal.DebouncingOnClickListener;

public class RestPassword_ViewBinding implements Unbinder {
  public RestPassword target;

  public View imgBack;
  public View btnContinue;
  public View parentLayout;

  public RestPassword_ViewBinding(RestPassword target, View source) {
    this.target = target;

    target.ll_email =  Utils.findRequiredViewAsType(source,R.id.ll_email, "field 'll_email'", CustomFontEditText.class);
    target.ll_otp =  Utils.findRequiredViewAsType(source,R.id.ll_otp, "field 'll_otp'", CustomFontEditText.class);
    target.ccp_user =  Utils.findRequiredViewAsType(source,R.id.ccp_user, "field 'ccp_user'", CountryCodePicker.class);
    // Going back goes through the activity's onBackPressed; requireNonNull throws if the fragment
    // is no longer attached.
    View view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
    imgBack = view;
    // DebouncingOnClickListener ignores repeated taps that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'clickSend'");
    btnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (NetworkUtils.isNetworkAvailable(target.getContext())) {
          // The phone field is checked first, so it wins if both fields have text;
          // TextUtils.isEmpty also treats null as empty.
          if (!TextUtils.isEmpty(target.ll_otp.getText())) {
            target.isEmail = false;
            JsonObject params = new JsonObject();
            params.addProperty("key", "mobile");
            // country_code is sent as a number, while value is a string made by concatenation. For
            // example, 91 and "9876543210" give "919876543210".
            params.addProperty("country_code", target.ccp_user.getSelectedCountryCodeAsInt());
            params.addProperty("value", target.ccp_user.getSelectedCountryCodeAsInt()
                    + NetworkUtils.normalizeMobileNumber(target.ll_otp.getText().toString().trim(), target.ccp_user.getSelectedCountryCode()));

            // The header value is BEARER_PREFIX followed by the stored access token, the same
            // format the password change request uses.
            StringBuilder builder = new StringBuilder().append(AppConstants.BEARER_PREFIX);
            String token = builder.append(target.urlHelper.getAccessToken()).toString();
            ((SmsPresenter) target.presenter).sendSms(token, params);

          } else if (target.ll_email.getText().length() > 0) {
            target.isEmail = true;
            JsonObject params = new JsonObject();
            params.addProperty("key", "email");
            params.addProperty("value", target.ll_email.getText().toString().trim());

            StringBuilder builder = new StringBuilder().append(AppConstants.BEARER_PREFIX);
            String token = builder.append(target.urlHelper.getAccessToken()).toString();
            ((SmsPresenter) target.presenter).sendSms(token, params);
          } else {
            // Shown when neither field has text.
            target.securityActivity.showErrorSnackbar(target.rootView, target.rootView.getResources().getString(R.string.enter_valid_register_details));
          }
        } else {
          // With no network no request is built.
          target.securityActivity.showErrorSnackbar(target.rootView, target.rootView.getContext().getString(R.string.connection_failure));
        }

      }
    });

    view = Utils.findRequiredView(source, R.id.parentLayout, "method 'hideKeyboard'");
    parentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Tapping the background layout hides the soft keyboard.
        target.securityActivity.hideKeyboard();
      }
    });
  }

  @Override
  public void unbind() {
    RestPassword target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_email = null;
    target.ll_otp = null;
    target.ccp_user = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the fragment.
    imgBack.setOnClickListener(null);
    imgBack = null;
    btnContinue.setOnClickListener(null);
    btnContinue = null;
    parentLayout.setOnClickListener(null);
    parentLayout = null;
  }
}
