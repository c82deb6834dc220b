/*
 * Asks for either an email or a mobile number, requests a reset OTP for it, and on success opens
 * VerifyOtpFragment with the OTP and the identifier. The send click is wired in
 * RestPassword_ViewBinding, which sets isEmail and calls the shared SmsPresenter. showResult reads
 * isEmail back to decide what to pass on. The SmsView callbacks send messages and the loading
 * dialog to the host SecurityActivity, and the error callbacks clear both inputs.
 */
package com.dralelix.wakanda.ui.security.reset_password;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.ui.security.otp.VerifyOtpFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.security.OtpResponse;
import app.presenter.sms.SmsPresenter;
import app.presenter.sms.SmsView;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import java.util.Objects;

public class RestPassword extends MvpFragment implements SmsView {
    @BindView(R.id.ll_email)
    public CustomFontEditText ll_email;
    @BindView(R.id.ll_otp)
    public CustomFontEditText ll_otp;
    @BindView(R.id.ccp_user)
    public CountryCodePicker ccp_user;

    public View rootView;
    public SecurityActivity securityActivity;
    public UserRepository urlHelper;

    /**
     * Set by the send click before each request, so showResult builds its arguments for the
     * channel that was actually used.
     */
    public boolean isEmail;

    @Override
    public void hideLoading() {
        securityActivity.showLoadingDialog(securityActivity);
    }

    @Override
    public void showResult(OtpResponse response) {
        if (response.success) {
            if (isEmail) {
                securityActivity.showLongSuccessToast(getString(R.string.otp_email));

                Bundle bundle = new Bundle();
                // The OTP from the response goes in as an int, and the email is passed trimmed.
                bundle.putInt(AppConstants.OTP_KEY, response.responseBody.otp);
                bundle.putString(AppConstants.RESET_OTP_EMAIL, ll_email.getText().toString().trim());
                securityActivity.addFragment(new VerifyOtpFragment(), true, bundle);
            } else {
                securityActivity.showLongSuccessToast(getString(R.string.otp_message));

                Bundle bundle = new Bundle();
                bundle.putInt(AppConstants.OTP_KEY, response.responseBody.otp);
                bundle.putString("country_code", String.valueOf(ccp_user.getSelectedCountryCodeAsInt()));
                // The number is the country code's digits followed by the normalized local number,
                // parsed as a long. For example, code 91 with "9876543210" from
                // normalizeMobileNumber gives 919876543210. Long.parseLong throws
                // NumberFormatException if the joined text is not all digits.
                bundle.putLong(AppConstants.RESET_OTP_NUMBER, Long.parseLong(ccp_user.getSelectedCountryCodeAsInt()
                        + NetworkUtils.normalizeMobileNumber(ll_otp.getText().toString().trim(), ccp_user.getSelectedCountryCode())));
                securityActivity.addFragment(new VerifyOtpFragment(), true, bundle);
            }
        } else {
            // On failure the server's message is shown and the inputs are kept.
            securityActivity.showErrorSnackbar(getView(), response.responseMessage);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        securityActivity.showErrorSnackbar(getView(), message);
        // Both inputs are cleared after the message; requireNonNull throws if a field returns null
        // text.
        Objects.requireNonNull(ll_email.getText()).clear();
        Objects.requireNonNull(ll_otp.getText()).clear();
    }

    @Override
    public void showNetworkError() {
        securityActivity.showError();
        Objects.requireNonNull(ll_email.getText()).clear();
        Objects.requireNonNull(ll_otp.getText()).clear();
    }

    // As the app's presenters call them: hideLoading before a request, showLoading on its answer.
    @Override
    public void showLoading() {
        securityActivity.dismissLoadingDialog();
    }

    @Override
    public void showError() {
        securityActivity.showError();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cast before super.onCreate, so the host must be a SecurityActivity.
        securityActivity = (SecurityActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rest_password, container, false);
        ButterKnife.bind(this, rootView);

        // Holds the access token that the send click puts into the bearer header.
        urlHelper = new UserRepository(rootView.getContext());

        // Email and phone are alternatives: typing in one clears the other
        ll_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The clear runs before each edit of the email field is applied, so the phone
                // field is emptied as soon as typing starts.
                Objects.requireNonNull(ll_otp.getText()).clear();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ll_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The same rule in reverse: any edit of the phone field empties the email field.
                Objects.requireNonNull(ll_email.getText()).clear();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }

    @Override
    public Presenter createPresenter() {
        // Creates the SMS presenter on first use and keeps it in a static field shared by every
        // instance of this fragment.
        if (SmsPresenter.instance == null) {
            SmsPresenter.instance = new SmsPresenter();
        }
        return SmsPresenter.instance;
    }
}
