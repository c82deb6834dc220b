/*
 * Binds all twelve view fields of SignUpManuallyFragmentTwo from its root view and puts debounced
 * click listeners on four views that call the fragment's handlers. unbind reverses this only once:
 * it nulls the fields, removes the listeners and throws if called again.
 */
package com.dralelix.wakanda.ui.sign_up.sign_up_second;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.searchablespinner.SearchableSpinner;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

public class SignUpManuallyFragmentTwo_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind checks it to refuse a second call.
     */
    public SignUpManuallyFragmentTwo target;

    /**
     * Each of the four click views is kept here so that unbind can remove its listener after the
     * fragment's fields have been nulled.
     */
    public View termsView;

    public View continueView;

    public View backView;

    public View keyboardHideView;

    @UiThread
    public SignUpManuallyFragmentTwo_ViewBinding(final SignUpManuallyFragmentTwo target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, putting the field and
        // method description into the message; castView throws if the view is not of the expected
        // class.
        view = Utils.findRequiredView(source, R.id.ll_terms_of_use, "field 'llTermsOfUse' and method 'setLlTermsOfUse'");
        target.llTermsOfUse = Utils.castView(view, R.id.ll_terms_of_use, "field 'llTermsOfUse'", CustomFontTextView.class);
        termsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setLlTermsOfUse();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'setBtnContinue'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", ConstraintLayout.class);
        continueView = view;
        // DebouncingOnClickListener drops a click that follows too soon after one it just handled,
        // so a quick double tap on continue runs validation and the token request only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBtnContinue();
            }
        });
        // These fields need only lookup and cast. Those that need listeners get them from the
        // fragment in onViewCreated.
        target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", CustomFontEditText.class);
        target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPassword'", CustomFontEditText.class);
        target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'edtConfirmPassword'", CustomFontEditText.class);
        view = Utils.findRequiredView(source, R.id.img_btn_back, "field 'imgBtnBack' and method 'setBackClick'");
        target.imgBtnBack = Utils.castView(view, R.id.img_btn_back, "field 'imgBtnBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBackClick();
            }
        });
        target.ccpUser = Utils.findRequiredViewAsType(source, R.id.ccp_user, "field 'ccpUser'", CountryCodePicker.class);
        target.radioMale = Utils.findRequiredViewAsType(source, R.id.radioMale, "field 'radioMale'", RadioButton.class);
        target.radioFemale = Utils.findRequiredViewAsType(source, R.id.radioFemale, "field 'radioFemale'", RadioButton.class);
        target.radioOther = Utils.findRequiredViewAsType(source, R.id.radioOther, "field 'radioOther'", RadioButton.class);
        target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currency_spinner, "field 'currencySpinner'", SearchableSpinner.class);
        target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.signup_scroll_view, "field 'parentScrollView'", ScrollView.class);
        // The root layout gets only a click handler and no field, so unbind has no fragment field
        // to clear for it.
        view = Utils.findRequiredView(source, R.id.constraintLayout, "method 'hideKeyboard'");
        keyboardHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideKeyboard();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled, so the fragment can still be cleared below
        // while any repeat call sees null and throws.
        SignUpManuallyFragmentTwo target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the fragment's view fields stay null until onCreateView binds a new view.
        target.llTermsOfUse = null;
        target.btnContinue = null;
        target.edtMobile = null;
        target.edtNewPassword = null;
        target.edtConfirmPassword = null;
        target.imgBtnBack = null;
        target.ccpUser = null;
        target.radioMale = null;
        target.radioFemale = null;
        target.radioOther = null;
        target.currencySpinner = null;
        target.parentScrollView = null;

        // Listeners are removed last, through the views this binding kept itself, because the
        // fragment's fields are already null.
        termsView.setOnClickListener(null);
        termsView = null;
        continueView.setOnClickListener(null);
        continueView = null;
        backView.setOnClickListener(null);
        backView = null;
        keyboardHideView.setOnClickListener(null);
        keyboardHideView = null;
    }
}
