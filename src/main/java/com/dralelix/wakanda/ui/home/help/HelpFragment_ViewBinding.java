/*
 * Binds HelpFragment's views and installs two click handlers. The send button checks the subject
 * first and then the message, builds a JSON body and sends it asynchronously through the shared
 * ApiClient. The result is routed through a SupportRequestCallback that holds the shared
 * presenter. A click anywhere on the parent layout hides the keyboard. unbind releases the fields
 * and listeners and may run only once.
 */
package com.dralelix.wakanda.ui.home.help;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.core.main.network.client.ApiClient;
import app.data.api.GenericResponse;
import app.support.SupportPresenter;
import app.support.SupportPresenterHolder;
import app.support.SupportRequestCallback;
import app.util.NetworkUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.Objects;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HelpFragment_ViewBinding implements Unbinder {
  public HelpFragment target;

  public View sendButtonView;

  public View parentLayoutView;

  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    View view;
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edtMessage'", CustomFontEditText.class);
    // The description text only appears in the exception thrown when the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'sendButton' and method 'setSendButton'");
    target.sendButton = Utils.castView(view, R.id.btn_continue, "field 'sendButton'", ConstraintLayout.class);
    sendButtonView = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a quick
    // double tap cannot send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Because the subject is checked first, leaving both boxes empty shows only the subject
        // error; for example, subject "" and message "hi" shows please_enter_subject.
        if (TextUtils.isEmpty(target.edtSubject.getText())) {
          target.activity.showShortErrorToast(target.getString(R.string.please_enter_subject));
        } else if (TextUtils.isEmpty(target.edtMessage.getText())) {
          target.activity.showShortErrorToast(target.getString(R.string.please_enter_message));
        } else {
          JsonObject params = new JsonObject();
          // The body carries exactly two string properties, "subject" and "message", taken from
          // the boxes as they are now.
          params.addProperty("subject", Objects.requireNonNull(target.edtSubject.getText()).toString());
          params.addProperty("message", Objects.requireNonNull(target.edtMessage.getText()).toString());
          SupportPresenter presenter = (SupportPresenter) target.presenter;
          // If the presenter has no attached view, the click does nothing at all, not even show an
          // error.
          if (presenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
              // The token is read again from the session manager on each click, so a token saved
              // since the last click is picked up.
              presenter.accessToken = presenter.sessionManager.getAccessToken();
              // Loading is shown before the token check, so the empty-token branch below must hide
              // it again.
              Objects.requireNonNull(presenter.getView()).showLoading();
              if (!presenter.accessToken.isEmpty()) {
                // For example, the token "abc" gives the header value "Bearer abc".
                String authorization = "Bearer ".concat(presenter.accessToken);
                Call<GenericResponse> call = ApiClient.getInstance().apiService.sendHelpRequest(authorization, params);
                if (SupportPresenterHolder.instance == null) {
                  // The holder is created once on the first send and is reused by every later
                  // request.
                  SupportPresenterHolder.instance = new SupportPresenterHolder();
                }
                SupportPresenterHolder holder = SupportPresenterHolder.instance;
                // The call runs off the UI thread; its outcome reaches the presenter through
                // SupportRequestCallback.
                call.enqueue(new SupportRequestCallback(holder, presenter));
              } else {
                Objects.requireNonNull(presenter.getView()).hideLoading();
                Objects.requireNonNull(presenter.getView()).showNoInternet();
              }
            } else {
              Objects.requireNonNull(presenter.getView()).showNoInternet();
            }
          }
        }
      }
    });
    // The subject box is bound after the click listener is installed, which works because it is
    // read only when a click happens.
    target.edtSubject = Utils.findRequiredViewAsType(source, R.id.help_title_message, "field 'edtSubject'", CustomFontEditText.class);
    view = Utils.findRequiredView(source, R.id.parent_layout, "method 'hideKeyboard'");
    parentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.hideKeyboard();
      }
    });
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMessage = null;
    target.edtSubject = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    parentLayoutView.setOnClickListener(null);
    parentLayoutView = null;
  }
}
