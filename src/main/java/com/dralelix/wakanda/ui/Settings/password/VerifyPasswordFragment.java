/*
 * Verifies the user's current password before opening the security screen. Tapping continue checks
 * connectivity and that the field is not empty. It then builds a JSON body with the trimmed
 * password and an authorization string made from the bearer prefix and the stored token. Both go
 * to the shared CommentPresenter through CommentContract.submitComment. The presenter answers
 * through the CommentView callbacks, which map to the hosting SettingsActivity's dialog, snackbars
 * and toasts. A successful result or a validation error starts SecurityActivity.
 */
package com.dralelix.wakanda.ui.Settings.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.data.api.GenericResponse;
import app.post.comment.CommentContract;
import app.post.comment.CommentPresenter;
import app.post.comment.CommentView;
import app.util.NetworkUtils;
import com.google.gson.JsonObject;
import app.ui.chart.UserRepository;
import app.helpers.DaoFactory;

public class VerifyPasswordFragment extends MvpFragment implements CommentView {
    public View rootView;
    public SettingsActivity settingsActivity;
    public UserRepository userRepository;

    @BindView(R.id.btn_continue) public ConstraintLayout continueBtn;
    @BindView(R.id.edt_password) public CustomFontEditText passwordEdt;

    @Override public void showLoading() {
        settingsActivity.showLoadingDialog(settingsActivity);
    }

    @Override public void hideLoading() {
        settingsActivity.dismissLoadingDialog();
    }

    @Override public void showNetworkError() {

    }

    @Override public void showServerError(String message) {
        settingsActivity.showErrorSnackbar(getView(), message);
    }

    @Override public void showLoginRequired() { settingsActivity.handleAuthError(settingsActivity); }

    /**
     * A validation error shows its message and still opens SecurityActivity, but without the
     * settings extra that showResult adds.
     */
    @Override public void showValidationError(String message) {
        settingsActivity.showShortErrorToast(message);
        startActivity(new Intent(getActivity(), SecurityActivity.class));
    }

    /**
     * The server message is shown whatever the outcome; the screen moves on only when success is
     * true.
     */
    @Override public void showResult(GenericResponse response) {
        settingsActivity.showInfoSnackbar(getView(), response.responseMessage);
        if(response.success) {
            // The extra uses key settings with value settings; this is the only difference from
            // the launch in showValidationError.
            startActivity(new Intent(getActivity(), SecurityActivity.class).putExtra("settings", "settings"));
        }
    }

    @Override public void showError() { }


    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the host is a SettingsActivity; the dialog,
        // toast and snackbar callbacks all go through this field.
        settingsActivity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_verify_password_settings, container, false);
        // Binding fills continueBtn and passwordEdt, so it must come before the listener is
        // attached below; otherwise continueBtn would still be null.
        ButterKnife.bind(this, rootView);

        // A new repository is built on each view creation; it is used here only to supply the
        // token for the authorization string.
        userRepository = new UserRepository(rootView.getContext());

        continueBtn.setOnClickListener(v -> {
            if(NetworkUtils.isNetworkAvailable(getContext())) {
                // The request goes out only when DaoFactory.textLength reports a positive length;
                // otherwise the user is asked to enter a password.
                if(DaoFactory.textLength(passwordEdt) > 0) {
                    JsonObject params = new JsonObject();
                    // The trimmed value is sent, so spaces around the password are not part of it.
                    params.addProperty("password", passwordEdt.getText().toString().trim());
                    StringBuilder builder = new StringBuilder().append(AppConstants.BEARER_PREFIX);
                    // The builder already holds AppConstants.BEARER_PREFIX; DaoFactory.appendToken
                    // receives it with the repository, and its returned string becomes the
                    // authorization argument.
                    String authorization = DaoFactory.appendToken(userRepository, builder);
                    ((CommentContract) presenter).submitComment(authorization, params);
                } else {
                    settingsActivity.showShortErrorToast(getString(R.string.enter_password));
                }
            } else {
                // With no network, nothing is sent and a connection-failure snackbar is shown on
                // rootView.
                settingsActivity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.connection_failure));
            }
        });

        return rootView;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbarSettings = view.findViewById(R.id.toolbarSettings);
        toolbarSettings.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    @Override
    public Presenter createPresenter() {
        // Created lazily; the first VerifyPasswordFragment creates the presenter, and later ones
        // reuse that same object.
        if (CommentPresenter.instance == null) {
            CommentPresenter.instance = new CommentPresenter();
        }
        return CommentPresenter.instance;
    }
}
