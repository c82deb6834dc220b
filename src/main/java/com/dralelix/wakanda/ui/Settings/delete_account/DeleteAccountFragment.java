/*
 * Hosts the account deactivation screen. It inflates the layout and lets the paired binding class
 * wire the password field and the continue button. It routes presenter callbacks to the hosting
 * SettingsActivity's loading dialog, toasts and error display. The settingsActivity field is set
 * in onCreate, so every callback assumes a SettingsActivity host. The presenter is fetched from
 * EmailPresenterImpl's static slot once rootView exists.
 */
package com.dralelix.wakanda.ui.Settings.delete_account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.GenericResponse;
import app.settings.email.EmailPresenterImpl;
import app.settings.email.EmailView;

public class DeleteAccountFragment extends MvpFragment implements EmailView {
    public View rootView;

    @BindView(R.id.et_password) public CustomFontEditText etPassword;

    public Unbinder unbinder;

    public SettingsActivity settingsActivity;

    @Override public void showLoading() { settingsActivity.dismissLoadingDialog(); }

    @Override public void hideLoading() { settingsActivity.showLoadingDialog(settingsActivity); }

    @Override public void showError() { settingsActivity.showError(); }

    @Override public void onRequestFailed() { settingsActivity.showError(); }

    @Override public void showError(String message) { settingsActivity.showShortErrorToast(message); }

    @Override public void onResponse(GenericResponse response) {
        settingsActivity.showShortSuccessToast(response.responseMessage);
        settingsActivity.handleAuthError(settingsActivity);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity is not a SettingsActivity; every
        // callback above relies on this field.
        settingsActivity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView    = inflater.inflate(R.layout.fragment_delete_account, container, false);
        // ButterKnife.bind builds DeleteAccountFragment_ViewBinding, which fills etPassword and
        // attaches the continue-button listener. The returned Unbinder is kept so onDestroyView
        // can release them.
        unbinder    = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops etPassword and removes the button listener. A second call throws
        // IllegalStateException from the binding, so this must run once per onCreateView.
        unbinder.unbind();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbarSettings = view.findViewById(R.id.toolbarSettings);
        // The toolbar's navigation icon delegates to the activity's back handling, the same as the
        // system back button.
        toolbarSettings.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    /**
     * Reads rootView, so this must only be called after onCreateView. The presenter is a shared
     * static instance: it keeps the application context, and later fragments reuse it.
     */
    @Override public Presenter createPresenter() {
        Context context = rootView.getContext().getApplicationContext();
        // The first caller creates the presenter with its context; any later call returns that
        // same object, whatever context the calling fragment has.
        if (EmailPresenterImpl.instance == null) {
            EmailPresenterImpl.instance = new EmailPresenterImpl(context);
        }
        return EmailPresenterImpl.instance;
    }
}
