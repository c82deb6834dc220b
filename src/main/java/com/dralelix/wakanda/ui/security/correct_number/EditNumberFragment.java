package com.dralelix.wakanda.ui.security.correct_number;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.ui.security.otp.VerifyOtpFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.auth.login.LoginFragmentPresenter;
import app.auth.login.LoginView;
import app.util.NetworkUtils;

/**
 * This fragment is used for verifying or editing the mobile number.
 */
public class EditNumberFragment extends MvpFragment implements LoginView {

    /**
     * The codePicker instance of country code
     */

    @BindView(R.id.ccp_user)
    public CountryCodePicker codePicker;

    /**
     * The edtMobile instance to add phone number
     */
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;

    /**
     * The textVerify instance for verifying mobile number
     */
    @BindView(R.id.txt_verify)
    public CustomFontTextView textVerify;

    /**
     * The heading text of the verify screen
     */
    @BindView(R.id.ll_verify_number)
    public CustomFontTextView textVerifyHeading;

    /**
     * The boolean variable to detect if mobileVerifyMode (true)
     */
    public boolean mobileVerifyMode = false;
    /**
     * The boolean variable to detect if changeMobileMode (true)
     */
    public boolean changeMobileMode = false;
    /**
     * The root view instance
     */
    public View rootView;

    public SecurityActivity activity;
    /**
     * The current mobile number passed in the arguments
     */
    public String mobileNumber;

    /**
     * The countryCode instance of the current country code
     */
    public String countryCode;

    /**
     * The unbinder instance
     */
    public Unbinder unbinder;

    public EditNumberFragment() {
    }

    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a SecurityActivity, otherwise this cast throws ClassCastException.
        // Every later call through activity relies on it.
        activity = (SecurityActivity) getActivity();
        if (getArguments() != null) {
            // The verify flag wins if both flags are set. With no arguments, or neither flag, both
            // modes stay false and onCreateView takes the edit branch.
            if (getArguments().getBoolean("mobile_verify_bundle")) {
                mobileVerifyMode = true;
                changeMobileMode = false;
            } else if (getArguments().getBoolean("change_mobile")) {
                mobileVerifyMode = false;
                changeMobileMode = true;
                // Only edit mode reads the current number and country code. They are later used to
                // prefill the form and sent as "mobile" in the change request.
                mobileNumber = getArguments().getString(AppConstants.MOBILE_KEY);
                countryCode = getArguments().getString("country_code");
            }
        }

    }

    /**
     * {@inheritDoc}
     *
     * @param inflater           {@link LayoutInflater}
     * @param container          {@link ViewGroup}
     * @param savedInstanceState {@link Bundle}
     * @return view as rootview of the layout
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_correct_number, container, false);
        rootView = view;

        unbinder = ButterKnife.bind(this, rootView);

        // Any state other than verify mode is treated as editing. mobileNumber and countryCode
        // must then be non-null, or this method throws.
        if (mobileVerifyMode) {
            textVerifyHeading.setText(getString(R.string.please_verify_number));
            textVerify.setText(getString(R.string.please_verify));
        } else {
            // The code is used as a regex, which acts literally here because it is only digits.
            // Its first occurrence is removed, which is the prefix when the stored number starts
            // with it. For example, "919876543210" with code "91" becomes "9876543210".
            String intRegExPattern = mobileNumber.replaceFirst(countryCode, "");
            textVerifyHeading.setText(getString(R.string.please_edit_number));
            textVerify.setText(getString(R.string.please_edit));
            // The country code must be a plain decimal string, or parseInt throws
            // NumberFormatException.
            codePicker.setCountryForPhoneCode(Integer.parseInt(countryCode));
            edtMobile.setText(intRegExPattern);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set in onCreateView, so this relies on the view having been created.
        unbinder.unbind();
    }

    /**
     * This method opens the OTP screen for the changed number
     *
     * @param value refers to the value of type string
     */
    @Override
    public void showEmailError(final String value) {
        // The full number is the picker's calling code followed by the formatted local input.
        // Example: "91" + "9876543210".
        final String mobilePhone = NetworkUtils.normalizeMobileNumber(edtMobile.getText().toString(), codePicker.getSelectedCountryCode());
        final String phoneNumber = codePicker.getSelectedCountryCode().concat(mobilePhone);
        final Bundle bundle = new Bundle();
        bundle.putString("from_change", "from_change");
        bundle.putString(AppConstants.MOBILE_KEY, phoneNumber);
        bundle.putString("country_code", codePicker.getSelectedCountryCode());
        // Marks the change flow with "from_change". showPhoneError marks the edit flow with
        // "from_edit" instead.
        activity.addFragment(new VerifyOtpFragment(), false, bundle);
    }

    /**
     * This method is used to dispatch to event of error msg to user
     *
     * @param value refers to the value of type string
     */
    @Override
    public void showCodeError(final String value) {
        activity.showErrorSnackbar(rootView, value);
    }

    /**
     * This method is used to dispatch to event of error msg to user
     *
     * @param value refers to the value of type string
     */
    @Override
    public void showServerError(final String value) {
        activity.showErrorSnackbar(rootView, value);
    }

    /**
     * Dismisses the loading dialog
     */
    @Override
    public void showLoading() {
        // In this fragment showLoading dismisses the loading dialog and hideLoading shows it. The
        // click handler in the binding calls them with that meaning.
        activity.dismissLoadingDialog();
    }

    /**
     * Shows the activity's error
     */
    @Override
    public void showRetry() {
        activity.showError();
    }

    /**
     * Shows the loading dialog
     */
    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    /**
     * Dismisses the loading dialog
     */
    @Override
    public void showError() {
        activity.dismissLoadingDialog();
    }

    /**
     * This method opens the OTP screen for the edited number
     *
     * @param value refers to the value of type string
     */
    @Override
    public void showPhoneError(final String value) {
        final Bundle bundle = new Bundle();
        // Builds the same code-plus-local number as showEmailError, but tags it "from_edit".
        bundle.putString(AppConstants.MOBILE_KEY, codePicker.getSelectedCountryCode().concat(NetworkUtils.normalizeMobileNumber(edtMobile.getText().toString(), codePicker.getSelectedCountryCode())));
        bundle.putString("country_code", codePicker.getSelectedCountryCode());
        bundle.putString("from_edit", "from_edit");
        activity.addFragment(new VerifyOtpFragment(), false, bundle);
    }

    /**
     * The presenter instance of LoginFragmentPresenter
     *
     * @return The presenter
     */
    @Override
    public Presenter createPresenter() {
        // rootView must already be set, so this only works after onCreateView.
        final Context context = rootView.getContext().getApplicationContext();
        // One presenter is shared by every fragment using LoginFragmentPresenter. It keeps the
        // application context, which outlives any single activity.
        if (LoginFragmentPresenter.instance == null) {
            LoginFragmentPresenter.instance = new LoginFragmentPresenter(context);
        }
        return LoginFragmentPresenter.instance;
    }
}
