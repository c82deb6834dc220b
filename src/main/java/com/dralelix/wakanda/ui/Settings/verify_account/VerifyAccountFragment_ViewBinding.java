/*
 * Wires VerifyAccountFragment's four views and three buttons; unbind undoes this once. The choose
 * button asks Dexter for storage, camera and contacts permissions, passing results to a
 * VerifyPermissionListener and errors to the fragment's onPermissionError. The send button checks
 * the fragment's categoryId and filePath, then builds a multipart request with the category and
 * the file under id_proof and sends it through the fragment's presenter with a bearer token. The
 * close button acts like the back key.
 */
package com.dralelix.wakanda.ui.Settings.verify_account;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import app.data.api.GenericResponse;
import app.core.main.network.client.ApiClient;
import app.ui.settings.verify.RouterHolder;
import app.ui.settings.verify.VerifyAccountPresenterImpl;
import app.ui.settings.verify.VerifyMessageCallback;
import app.ui.settings.verify.VerifyPermissionListener;
import app.util.NetworkUtils;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.karumi.dexter.Dexter;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class VerifyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null as the marker that bindings are
   * already cleared.
   */
  public VerifyAccountFragment target;

  /**
   * Kept so unbind can detach the click listener later.
   */
  public View chooseButton;

  public View sendButton;

  public View closeButton;

  public VerifyAccountFragment_ViewBinding(VerifyAccountFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so binding stops
    // at the first missing view.
    target.attachedText = Utils.findRequiredViewAsType(source, R.id.attach_id, "field 'attachedText'", CustomFontTextView.class);
    target.categorySpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'categorySpinner'", AppCompatSpinner.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.email_edt_txt, "field 'edtEmail'", EditText.class);
    target.edtFullname = Utils.findRequiredViewAsType(source, R.id.full_name_edt_text, "field 'edtFullname'", EditText.class);
    chooseButton = Utils.findRequiredView(source, R.id.bt_choose, "method 'setAttachPhoto'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap starts one request.
    chooseButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View button) {
          // onSameThread delivers the permission callbacks on the thread that called check, here
          // the click's main thread.
          Dexter.withActivity(target.getActivity())
                  .withPermissions(
                          Manifest.permission.READ_EXTERNAL_STORAGE,
                          Manifest.permission.WRITE_EXTERNAL_STORAGE,
                          Manifest.permission.CAMERA,
                          Manifest.permission.READ_CONTACTS)
                  .withListener(new VerifyPermissionListener(target))
                  .withErrorListener(target::onPermissionError)
                  .onSameThread()
                  .check();
      }
    });
    sendButton = Utils.findRequiredView(source, R.id.button_send, "method 'setSendButton'");
    sendButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View button) {
          // The category is checked first: with categoryId 0 and filePath "" only the
          // choose_profile_category toast appears.
          if (target.categoryId == 0) {
              target.activity.showShortErrorToast(target.getString(R.string.choose_profile_category));
          } else if (target.filePath.length() == 0) {
              target.activity.showShortErrorToast(target.getString(R.string.select_id_proof));
          } else {
              // Uploads the chosen category and ID proof
              VerifyAccountPresenterImpl verifyPresenter = (VerifyAccountPresenterImpl) target.presenter;
              // Values are read at click time, so a later spinner change or file pick applies to
              // the next click.
              int categoryId = target.categoryId;
              String filePath = target.filePath;
              // If the presenter has no attached view the click does nothing and shows no
              // feedback.
              if (verifyPresenter.isViewAttached()) {
                  if (NetworkUtils.isConnected(verifyPresenter.context)) {
                      verifyPresenter.token = verifyPresenter.preferences.getAccessToken();
                      Objects.requireNonNull(verifyPresenter.getView()).showLoading();
                      // Same guard as the category request: an empty token sends nothing and
                      // ends the loading with the network failure.
                      if (!verifyPresenter.token.isEmpty()) {
                          String authorization = "Bearer ".concat(verifyPresenter.token);
                          // The path comes from the picker result; if no file exists there, the
                          // presenter's handleError gets "Error attaching file" and nothing is
                          // sent.
                          File file = new File(filePath);
                          if (file.exists()) {
                              // Category id 7 is sent as the text part "7".
                              RequestBody categoryBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                                      String.valueOf(categoryId));
                              RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                              // The file goes in form field id_proof under its own name, so
                              // "/sdcard/docs/id.jpg" is sent as "id.jpg".
                              MultipartBody.Part part = MultipartBody.Part.createFormData("id_proof",
                                      file.getName(), fileBody);
                              Call<GenericResponse> call = ApiClient.getInstance().service.verifyAccount(authorization,
                                      categoryBody, part);
                              // Same lazily created RouterHolder as the category request in the
                              // fragment.
                              if (RouterHolder.instance == null) {
                                  RouterHolder.instance = new RouterHolder();
                              }
                              call.enqueue(new VerifyMessageCallback(RouterHolder.instance, verifyPresenter));
                          } else {
                              verifyPresenter.handleError("Error attaching file");
                          }
                      } else {
                          Objects.requireNonNull(verifyPresenter.getView()).hideLoading();
                          // In the fragment showNetworkFailure and showRequestFailure both call
                          // activity.showError(), so this matches the category request's
                          // empty-token case on screen.
                          Objects.requireNonNull(verifyPresenter.getView()).showNetworkFailure();
                      }
                  } else {
                      Objects.requireNonNull(verifyPresenter.getView()).showNetworkFailure();
                  }
              }
          }
      }
    });
    closeButton = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View button) {
          // Throws NullPointerException if the fragment is no longer attached to an activity.
          Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled first, so a second unbind call throws instead of
    // clearing twice.
    VerifyAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachedText = null;
    target.categorySpinner = null;
    target.edtEmail = null;
    target.edtFullname = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // fragment.
    chooseButton.setOnClickListener(null);
    chooseButton = null;
    sendButton.setOnClickListener(null);
    sendButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
