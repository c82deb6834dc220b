/*
 * Implements VerifyNumberFragment's ButterKnife binding. The constructor fills the fragment's view
 * fields and attaches debounced click listeners to continue, back and the background. Each clicked
 * view is kept so that unbind can detach its listener. Continue turns the typed text into digits
 * and opens VerifyOtpFragment with the number as a long. unbind undoes the listeners and can run
 * only once.
 */
package com.dralelix.wakanda.ui.security;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.otp.VerifyOtpFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.constants.AppConstants;
import app.util.NetworkUtils;

import java.util.Objects;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifyNumberFragment_ViewBinding implements Unbinder {
    public VerifyNumberFragment target;
    /**
     * Views kept only so unbind can remove their click listeners.
     */
    public View btnContinueView;
    public View imgBackView;
    public View constraintLayoutView;

    public VerifyNumberFragment_ViewBinding(final VerifyNumberFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'setBtnVerify'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", ConstraintLayout.class);
        btnContinueView = view;
        // ButterKnife's debouncing listener drops a second tap made before the first click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                VerifyNumberFragment fragment = target;
                // Only the digits count, as the phone keyboard lets spaces, dashes, brackets and
                // "+" in: "+254 (700) 000-031" becomes 254700000031, and leading zeros (an
                // international "00") are dropped, as NetworkUtils does for the other number screens.
                String number = NetworkUtils.normalizeMobileNumber(fragment.edt_mobile.getText().toString(), null);
                // Input with no digit (empty, spaces only) shows an error instead of continuing.
                if (number.length() != 0) {
                    Bundle bundle = new Bundle();
                    // The text now holds digits only, so "254700000031" is stored as the long
                    // 254700000031 under AppConstants.MOBILE_NUMBER. More digits than a long can
                    // hold throw NumberFormatException.
                    bundle.putLong(AppConstants.MOBILE_NUMBER, Long.parseLong(number));
                    // Goes through the activity the fragment kept in onCreate, with the number
                    // bundle as arguments.
                    fragment.activity.addFragment(new VerifyOtpFragment(), false, bundle);
                } else {
                    fragment.activity.showShortErrorToast(fragment.getString(R.string.enter_mobile_number));
                }
            }
        });
        // findRequiredViewAsType throws IllegalStateException if the layout lacks the id or the
        // view has another type.
        target.llVerifyNumber = Utils.findRequiredViewAsType(source, R.id.ll_verify_number, "field 'llVerifyNumber'", CustomFontTextView.class);
        target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // requireNonNull throws NullPointerException if the fragment is no longer attached
                // when back is tapped.
                Objects.requireNonNull(target.getActivity()).onBackPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.constraintLayout, "method 'hideKeyboard'");
        constraintLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Tapping the background does nothing
            }
        });
    }

    @Override
    public void unbind() {
        VerifyNumberFragment target = this.target;
        // target is cleared by the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edt_mobile = null;
        // Listeners are removed so that the kept views no longer hold the anonymous listeners that
        // reference the fragment.
        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        constraintLayoutView.setOnClickListener(null);
        constraintLayoutView = null;
    }
}
