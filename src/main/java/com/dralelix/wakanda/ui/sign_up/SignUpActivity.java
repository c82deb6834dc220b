/*
 * Hosts the sign-up flow. It starts with the manual first-step fragment and shows loading dialogs
 * and connection-failure toasts for its presenter. It forwards results with request code 9001 to
 * the fragment held in currentFragment.
 */
package com.dralelix.wakanda.ui.sign_up;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.base.ui.MvpActivity;
import app.base.ui.Presenter;
import app.signup.first.presenter.SignUpFirstPresenter;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.sign_up.sign_up_first.SignUpManuallyFragmentOne;

public class SignUpActivity extends MvpActivity {

    /**
     * Assigned a new first-step fragment in every onCreate. Only this object receives forwarded
     * activity results.
     */
    public Fragment currentFragment;

    @Override
    public void showError() {
        showShortErrorToast(getString(R.string.connection_failure));
    }

    @Override
    public void showLoading() {
        showLoadingDialog(SignUpActivity.this);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public Presenter createPresenter() {
        // The presenter is a static shared instance. It is rebuilt with the current activity each
        // time an activity creates its presenter.
        SignUpFirstPresenter.instance = new SignUpFirstPresenter(SignUpActivity.this);
        return SignUpFirstPresenter.instance;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the sign-in result is handled by the current fragment
        if(requestCode == 9001) {
            // Results with any other request code go only to the superclass handling.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentFragment = new SignUpManuallyFragmentOne();
        // After recreation the fragment manager restores its own fragments, so adding here would
        // stack a second copy. In that case the new instance is kept but not added.
        if (savedInstanceState == null) {
            addFragment(currentFragment, false, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
