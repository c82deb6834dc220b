/*
 * Shows the screen where the mobile number is typed, inside SecurityActivity. onCreate keeps the
 * host activity, and onCreateView inflates fragment_verify_number and has ButterKnife fill the
 * three view fields. The continue button's handling lives in VerifyNumberFragment_ViewBinding,
 * which reads edt_mobile and adds VerifyOtpFragment through activity.
 */
package com.dralelix.wakanda.ui.security;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.auth.contract.AuthPresenterImpl;

public class VerifyNumberFragment extends MvpFragment {

    @BindView(R.id.btn_continue)
    public ConstraintLayout btnContinue;
    @BindView(R.id.ll_verify_number)
    public CustomFontTextView llVerifyNumber;
    @BindView(R.id.edt_mobile)
    public EditText edt_mobile;

    /**
     * Host activity cast in onCreate. The continue click handler adds the next fragment and shows
     * errors through it.
     */
    public SecurityActivity activity;
    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is SecurityActivity.
        activity = (SecurityActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_verify_number, container, false);
        // Binding right after inflating fills btnContinue, llVerifyNumber and edt_mobile and
        // attaches the click listeners.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Presenter createPresenter() {
        return AuthPresenterImpl.getInstance();
    }

    /**
     * The loading and error callbacks do nothing in this fragment.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }
}
