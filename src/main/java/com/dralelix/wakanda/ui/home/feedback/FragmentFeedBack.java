/*
 * Shows a feedback form with a text field and a send button inside HomeActivity, backed by the
 * shared AccountPresenter. The view methods pass loading, error and auth states to the activity.
 * The send logic lives in the click handler of FragmentFeedBack_ViewBinding. When the presenter
 * reports success, showSuccessMessage shows a fixed thank-you text and leaves the screen with a
 * back press.
 */
package com.dralelix.wakanda.ui.home.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.account2.AccountPresenter;
import app.account2.AccountView;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;

import java.util.Objects;

/***
 FragmentFeedBack
 Shows the feedback page
 */
public class FragmentFeedBack extends MvpFragment implements AccountView {
    public View rootView;

    public HomeActivity activity;

    /**
     * Bound by annotation; its click handler is attached in FragmentFeedBack_ViewBinding.
     */
    @BindView(R.id.btn_continue)
    public ConstraintLayout sendButton;

    @BindView(R.id.edt_message)
    public CustomFontEditText edtMessage;

    public Unbinder unbinder;

    @Override
    public void hideLoading() {
        HomeActivity baseActivity = activity;
        baseActivity.showLoadingDialog(baseActivity);
    }

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void onUnauthorized() {
        HomeActivity baseActivity = activity;
        baseActivity.handleAuthError(baseActivity);
    }

    @Override
    public void showNoInternet() {
        activity.showError();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        activity.showShortErrorToast(errorMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_feedback, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Asks the keyboard for a Done action; setRawInputType changes only the content type
        // handed to the keyboard and leaves the view's other state alone.
        edtMessage.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtMessage.setRawInputType(InputType.TYPE_CLASS_TEXT);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is looked up by hand rather than bound, and the keyboard is hidden before
        // going back so it does not stay open.
        Toolbar toolbarHome = view.findViewById(R.id.toolbarHome);
        toolbarHome.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.hideKeyboard();
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void showSuccessMessage(String message) {
        // The message argument is not used; the toast always shows the feedback_thanks string.
        activity.showShortSuccessToast(getString(R.string.feedback_thanks));
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @Override
    public Presenter createPresenter() {
        // Needs rootView, so this must run after onCreateView; the presenter receives this context
        // directly and is kept as a static instance shared by later fragments.
        Context context = rootView.getContext();
        if (AccountPresenter.instance == null) {
            AccountPresenter.instance = new AccountPresenter(context);
        }
        return AccountPresenter.instance;
    }
}
