/*
 * Binds the feedback fragment's text field and send button, and holds the whole send flow in the
 * button's click handler. A non-empty message is wrapped in a JSON object under "message" and
 * posted through sendFeedback with a bearer header. The result goes to AccountRequestCallback
 * together with the shared AccountPresenterHolder. An empty field shows a toast instead. The
 * handler reads the fragment's presenter, activity and edtMessage, so all three must be set before
 * a click. unbind clears the fragment field and the listener, and throws if called twice.
 */
package com.dralelix.wakanda.ui.home.feedback;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.gson.JsonObject;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.account2.AccountPresenter;
import app.account2.AccountPresenterHolder;
import app.account2.AccountRequestCallback;
import app.data.api.GenericResponse;
import app.network.api2.ReactionApi;

import app.util.NetworkUtils;
import retrofit2.Call;

import java.util.Objects;

public class FragmentFeedBack_ViewBinding implements Unbinder {
    public FragmentFeedBack target;

    public View sendButtonView;


    public FragmentFeedBack_ViewBinding(final FragmentFeedBack target, View source) {
        this.target = target;

        View view;
        target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edtMessage'", CustomFontEditText.class);
        // One lookup serves both the field and the click listener; castView checks the view's
        // class and names the field if it does not match.
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'sendButton' and method 'setSendButton'");
        target.sendButton = Utils.castView(view, R.id.btn_continue, "field 'sendButton'", ConstraintLayout.class);
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // requireNonNull throws if getText returns null; only length 0 counts as empty, so
                // a message of two spaces has length 2 and is sent.
                if (Objects.requireNonNull(target.edtMessage.getText()).length() != 0) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("message", target.edtMessage.getText().toString());
                    // The cast relies on createPresenter having supplied an AccountPresenter; when
                    // no view is attached, the click does nothing.
                    AccountPresenter accountPresenter = (AccountPresenter) target.presenter;
                    if (accountPresenter.isViewAttached()) {
                        if (NetworkUtils.isNetworkAvailable(accountPresenter.context)) {
                            // The token is read on each click, so the current session value is
                            // always used.
                            accountPresenter.accessToken = accountPresenter.sessionManager.getAccessToken();
                            Objects.requireNonNull(accountPresenter.getView()).hideLoading();
                            // With an empty access token nothing is sent and no-internet is shown.
                            if (!accountPresenter.accessToken.isEmpty()) {
                                String authorization = "Bearer " + accountPresenter.accessToken;
                                // For the text "Great app", the body is {"message":"Great app"}.
                                Call<GenericResponse> call = ReactionApi.getInstance().service.sendFeedback(authorization, jsonObject);
                                if (AccountPresenterHolder.instance == null) {
                                    AccountPresenterHolder.instance = new AccountPresenterHolder();
                                }
                                AccountPresenterHolder callHolder = AccountPresenterHolder.instance;
                                // The request runs asynchronously; the click handler returns at
                                // once and the outcome arrives through the callback.
                                call.enqueue(new AccountRequestCallback(callHolder, accountPresenter));
                            } else {
                                Objects.requireNonNull(accountPresenter.getView()).showLoading();
                                Objects.requireNonNull(accountPresenter.getView()).showNoInternet();
                            }
                        } else {
                            Objects.requireNonNull(accountPresenter.getView()).showNoInternet();
                        }
                    }
                } else {
                    // With an empty field, a localized prompt is shown and no request is built.
                    target.activity.showShortErrorToast(target.getString(R.string.enter_feedback_message));
                }
            }
        });
    }

    @Override
    public void unbind() {
        FragmentFeedBack target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtMessage = null;

        // Detaching the listener drops the button's reference to the handler, which holds the
        // fragment.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
    }
}
