/*
 * Lets the user send a help request made of a subject and a message, acting as the view that the
 * shared SupportPresenter reports back to. Each callback forwards to the hosting HomeActivity's
 * toasts, loading dialog or auth handling. The send-button click itself is wired in
 * HelpFragment_ViewBinding, which reads this fragment's public fields and presenter. Order
 * matters: onCreate stores the activity used by every callback, and onCreateView sets rootView,
 * which createPresenter needs. onCreateView also keeps the Unbinder, which onDestroyView releases.
 */
package com.dralelix.wakanda.ui.home.help;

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

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.support.SupportPresenter;
import app.support.SupportView;

import java.util.Objects;

public class HelpFragment extends MvpFragment implements SupportView {


    public View rootView;
    @BindView(R.id.edt_message) public CustomFontEditText edtMessage;
    @BindView(R.id.help_title_message) public CustomFontEditText edtSubject;

    @BindView(R.id.btn_continue) public ConstraintLayout sendButton;
    public HomeActivity activity;
    public Unbinder unbinder;


    @Override
    public void showSuccessMessage(String response) {
        // The toast uses a fixed string resource, so the response text is ignored; the screen is
        // then closed through the back action.
        activity.showLongSuccessToast(getString(R.string.help_success_msg));
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @Override
    public void showErrorMessage(final String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void showNoInternet() {
      // The no-internet case shows the same activity error as showError, with no extra text.
      activity.showError();
    }

    @Override
    public void showError() {
          activity.showError();
    }


    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void hideLoading() {
       activity.dismissLoadingDialog();
    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public Presenter createPresenter() {
        // rootView is only set in onCreateView, so calling this earlier throws a
        // NullPointerException.
        Context context = rootView.getContext();
        // Presenter is shared as a lazily created singleton
        if (SupportPresenter.instance == null) {
            // Later calls reuse this instance, so it keeps the context of the first fragment that
            // built it.
            SupportPresenter.instance = new SupportPresenter(context);
        }
        return SupportPresenter.instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is a HomeActivity; any other host fails here with a ClassCastException.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Together with the raw text input type, this makes the keyboard offer a Done key for the
        // message box.
        edtMessage.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtMessage.setRawInputType(InputType.TYPE_CLASS_TEXT);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second call would throw
        // IllegalStateException.
        unbinder.unbind();

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is not a bound field, so it is looked up here on each new view.
        Toolbar toolbar = view.findViewById(R.id.toolbarHome);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before leaving so it does not stay open on the previous
                // screen.
                activity.hideKeyboard();
                activity.onBackPressed();
            }
        });
    }
}
