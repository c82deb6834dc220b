/*
 * Connects the first sign-up page's views to its fragment. Each required view is looked up in the
 * inflated layout, stored in a fragment field, and given a click handler for back, terms of use,
 * continue, the date field or the background. Continue validates the inputs, copies the fields and
 * dobForApi into the fragment's UserDetails, and adds the second sign-up fragment with that
 * parcel. unbind undoes all of this and throws if called a second time.
 */
package com.dralelix.wakanda.ui.sign_up.sign_up_first;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.auth.UserDetails;
import app.constants.AppConstants;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.sign_up.sign_up_second.SignUpManuallyFragmentTwo;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.util.NetworkUtils;

public class SignUpManuallyFragmentOne_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  public SignUpManuallyFragmentOne target;

  /**
   * This and the following view fields are kept only so unbind can detach the listeners set here.
   */
  public View viewImgBtnBack;

  public View viewLlTermsOfUse;

  public View viewBtnContinue;

  public View viewEdtDob;

  public View viewConstraintLayout;

  public SignUpManuallyFragmentOne_ViewBinding(final SignUpManuallyFragmentOne target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so every id looked up here
    // must exist in it.
    view = Utils.findRequiredView(source, R.id.img_btn_back, "field 'imgBtnBack' and method 'setButtonback'");
    target.imgBtnBack = Utils.castView(view, R.id.img_btn_back, "field 'imgBtnBack'", ImageView.class);
    viewImgBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Delegates to the host activity's back handling.
        target.getActivity().onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_terms_of_use, "field 'llTermsOfUse' and method 'setLlTermsOfUse'");
    target.llTermsOfUse = Utils.castView(view, R.id.ll_terms_of_use, "field 'llTermsOfUse'", CustomFontTextView.class);
    viewLlTermsOfUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Opens the terms page using the context of the fragment's root view.
        NetworkUtils.openUrl(AppConstants.TERMS_OF_USE_URL, target.rootView.getContext());
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'setBtnContinue'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", ConstraintLayout.class);
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        SignUpManuallyFragmentOne fragment = target;
        if (fragment.validateInputs() && fragment.validateInputs()) {
          Bundle bundle = new Bundle();
          // Details exist here when the fragment was prefilled from its arguments. Otherwise a new
          // object is created and kept on the fragment, so later taps reuse it.
          if (fragment.userDetails == null) {
            fragment.userDetails = new UserDetails();
          }
          fragment.userDetails.firstName = fragment.edtFirstName.getText().toString();
          fragment.userDetails.lastName = fragment.edtLastName.getText().toString();
          fragment.userDetails.email = fragment.edtEmail.getText().toString();
          fragment.userDetails.nickName = fragment.edtNickName.getText().toString();
          UserDetails userDetails = fragment.userDetails;
          userDetails.dateOfBirth = fragment.dobForApi;
          // Same key the fragment reads its own arguments from.
          bundle.putParcelable("com.dralelix.wakandauser_bundle", userDetails);
          String logText = "navigateToSignUpFragmentTwo: " + fragment.userDetails.describe();
          // Uses the fragment's activity field, so this only works after onActivityCreated.
          fragment.activity.addFragment(new SignUpManuallyFragmentTwo(), true, bundle);
        }
      }
    });
    // These fields have no click handler, so each is looked up and cast in one step.
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edt_first_name, "field 'edtFirstName'", CustomFontEditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edt_last_name, "field 'edtLastName'", CustomFontEditText.class);
    target.edtNickName = Utils.findRequiredViewAsType(source, R.id.edt_nick_name, "field 'edtNickName'", CustomFontEditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_last_email, "field 'edtEmail'", CustomFontEditText.class);
    view = Utils.findRequiredView(source, R.id.edt_dob, "field 'edtDob' and method 'setEtDateOfBirth'");
    target.edtDob = Utils.castView(view, R.id.edt_dob, "field 'edtDob'", CustomFontEditText.class);
    viewEdtDob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEtDateOfBirth();
      }
    });
    // The background view is not stored on the fragment, only here for unbinding; tapping it hides
    // the keyboard.
    view = Utils.findRequiredView(source, R.id.constraintLayout, "method 'hideKeyboard'");
    viewConstraintLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activity.hideKeyboard();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpManuallyFragmentOne target = this.target;
    // A second call throws, so the fragment must call unbind only once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBtnBack = null;
    target.llTermsOfUse = null;
    target.btnContinue = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtNickName = null;
    target.edtEmail = null;
    target.edtDob = null;

    // Removing the listeners means the views stop holding handlers that reference the fragment.
    viewImgBtnBack.setOnClickListener(null);
    viewImgBtnBack = null;
    viewLlTermsOfUse.setOnClickListener(null);
    viewLlTermsOfUse = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewEdtDob.setOnClickListener(null);
    viewEdtDob = null;
    viewConstraintLayout.setOnClickListener(null);
    viewConstraintLayout = null;
  }
}
