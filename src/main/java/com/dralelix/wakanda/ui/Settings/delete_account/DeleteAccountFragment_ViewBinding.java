/*
 * Binds DeleteAccountFragment's views and carries out the deactivate action. The constructor finds
 * the password field and the continue button. The button's listener checks for input and builds a
 * JSON body with the password and a fixed reason. It then enqueues a deactivateAccount call
 * through the fragment's EmailPresenterImpl, and an EmailCallback receives the outcome. unbind
 * clears the field and the listener, and may be called only once.
 */
package com.dralelix.wakanda.ui.Settings.delete_account;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.data.api.GenericResponse;
import app.core.main.network.client.ApiClient;
import app.settings.email.EmailCallback;
import app.settings.email.EmailPresenterImpl;
import app.settings.email.EmailPresenterRegistry;
import app.util.NetworkUtils;
import com.google.gson.JsonObject;

import app.binding.butterknife.DebouncedClickListener;
import butterknife.internal.Utils;

import retrofit2.Call;

import java.util.Objects;

public class DeleteAccountFragment_ViewBinding implements Unbinder {
    public DeleteAccountFragment target;

    /**
     * Kept only so that unbind can remove the click listener from this view.
     */
    public View continueButton;

    @UiThread
    public DeleteAccountFragment_ViewBinding(DeleteAccountFragment target, View source) {
        this.target = target;

        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CustomFontEditText.class);
        continueButton = Utils.findRequiredView(source, R.id.btn_continue, "method 'setSubmitButton'");
        continueButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // TextUtils.isEmpty treats null and zero-length text as empty. A password of three
                // spaces passes this check and is sent as typed, without trimming.
                if(TextUtils.isEmpty(target.etPassword.getText())) {
                    target.settingsActivity.showShortErrorToast(target.getString(R.string.enter_password));
                } else {
                    JsonObject params = new JsonObject();
                    params.addProperty("password", target.etPassword.getText().toString());
                    // The reason sent is always the literal Deactivate, whatever the user entered.
                    params.addProperty("reason", "Deactivate");
                    // Send the deactivation request with the stored token, if the view is still attached
                    EmailPresenterImpl emailPresenter = (EmailPresenterImpl) target.presenter;
                    // If the presenter's view is detached, the click does nothing: no toast and no
                    // request.
                    if (emailPresenter.isViewAttached()) {
                        if (NetworkUtils.isNetworkAvailable(emailPresenter.context)) {
                            // The token is read from the session on every click, so each attempt
                            // uses the session's current value.
                            emailPresenter.token = emailPresenter.session.getAccessToken();
                            Objects.requireNonNull(emailPresenter.getView()).hideLoading();
                            // With an empty token nothing is enqueued, and the failure is shown.
                            if (!emailPresenter.token.isEmpty()) {
                                // For example, a token abc yields the header value Bearer abc.
                                String authorization = "Bearer ".concat(emailPresenter.token);
                                Call<GenericResponse> call = ApiClient.getInstance().apiService.deactivateAccount(authorization, params);
                                // Created lazily on first use; every later callback receives this
                                // same registry instance.
                                if (EmailPresenterRegistry.instance == null) {
                                    EmailPresenterRegistry.instance = new EmailPresenterRegistry();
                                }
                                EmailPresenterRegistry registry = EmailPresenterRegistry.instance;
                                // The request runs asynchronously. EmailCallback is given both the
                                // registry and the presenter so it can deliver the result back to
                                // the view.
                                call.enqueue(new EmailCallback(registry, emailPresenter));
                            } else {
                                Objects.requireNonNull(emailPresenter.getView()).showLoading();
                                Objects.requireNonNull(emailPresenter.getView()).onRequestFailed();
                            }
                        } else {
                            // Without a network, no request is built, and the view's
                            // onRequestFailed shows the generic error.
                            Objects.requireNonNull(emailPresenter.getView()).onRequestFailed();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void unbind() {
        DeleteAccountFragment target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPassword = null;

        // The listener captured the fragment. After etPassword is nulled, a later tap would
        // dereference null, so the listener is removed.
        continueButton.setOnClickListener(null);
        continueButton = null;
    }
}
