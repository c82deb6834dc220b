/*
 * Shows the account-verification form inside SettingsActivity: it prefills email and full name
 * from the stored user, loads profile categories into a spinner and records the file picked as ID
 * proof. Once the activity is created, categories are requested through a presenter shared by all
 * instances, using the stored access token as a bearer header, and onVerified fills the spinner
 * from the response. The public categoryId and filePath fields are read by the send button's
 * handler in the view binding, so both must be set before an upload starts. Loading and error
 * callbacks forward to the activity's dialog and toast helpers, and a success message opens
 * VerifyPendingFragment.
 */
package com.dralelix.wakanda.ui.Settings.verify_account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.category.CategoryResponse;
import app.core.main.network.client.ApiClient;
import app.ui.settings.verify.AccountSpinnerListener;
import app.ui.settings.verify.RouterHolder;
import app.ui.settings.verify.VerifyAccountCallback;
import app.ui.settings.verify.VerifyAccountPresenterImpl;
import app.ui.settings.verify.VerifyAccountView;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.karumi.dexter.listener.DexterError;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;

public class VerifyAccountFragment extends MvpFragment implements
        VerifyAccountView {

    public static String TAG = VerifyAccountFragment.class.getSimpleName();
    /**
     * Assigned by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView, so they are usable only while the view exists.
     */
    public @BindView(R.id.attach_id)                CustomFontTextView attachedText;
    public @BindView(R.id.spinner)                  AppCompatSpinner categorySpinner;
    public @BindView(R.id.email_edt_txt)            EditText edtEmail;
    public @BindView(R.id.full_name_edt_text)       EditText edtFullname;

    /**
     * Set by a cast in onCreate, so a host other than SettingsActivity throws ClassCastException;
     * every view callback below relies on it.
     */
    public SettingsActivity activity;
    public UserRepository userRepository;
    /**
     * 0 means no category chosen yet; the send button refuses to upload while it is 0.
     */
    public int categoryId = 0;
    /**
     * Empty means no ID proof attached; the send button checks its length before uploading.
     */
    public String filePath = "";
    /**
     * Paths returned by the file picker; only the first is used.
     */
    public List<String> selectedPaths;
    public View rootView;
    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        this.activity = (SettingsActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_verify_account, container, false);
        // Must run before the bound fields are touched on the next lines.
        this.unbinder = ButterKnife.bind(this, rootView);
        userRepository = new UserRepository(rootView.getContext());
        edtEmail.setText(userRepository.getUser().email);
        // String concatenation turns a null part into the text "null"; with firstName "Ada" and
        // lastName "Lee" the field shows "Ada Lee".
        edtFullname.setText(userRepository.getUser().firstName + " " + userRepository.getUser().lastName);
        return rootView;
    }

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so it needs onCreateView to have run first or it throws
        // NullPointerException.
        Context context = rootView.getContext().getApplicationContext();
        // The presenter is a shared singleton: every instance of this fragment gets the same
        // object, built with the application context.
        if (VerifyAccountPresenterImpl.instance == null) {
            VerifyAccountPresenterImpl.instance = new VerifyAccountPresenterImpl(context);
        }
        return VerifyAccountPresenterImpl.instance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the profile categories for the spinner
        VerifyAccountPresenterImpl verifyPresenter = (VerifyAccountPresenterImpl) this.presenter;
        // With no attached view nothing happens at all: no loading dialog and no error.
        if (verifyPresenter.isViewAttached()) {
            if (NetworkUtils.isConnected(verifyPresenter.context)) {
                // The token is re-read from preferences on every call, so a refreshed token is
                // picked up the next time.
                verifyPresenter.token = verifyPresenter.preferences.getAccessToken();
                // Loading is shown before the token check; the empty-token branch hides it itself,
                // while the request branch leaves it shown when enqueuing.
                Objects.requireNonNull(verifyPresenter.getView()).showLoading();
                // With an empty token no request is sent, and the loading ends with the request
                // failure.
                if (!verifyPresenter.token.isEmpty()) {
                    // A token "abc" becomes the header value "Bearer abc".
                    String authorization = "Bearer ".concat(verifyPresenter.token);
                    Call<CategoryResponse> call = ApiClient.getInstance().service.getCategories(authorization);
                    // The RouterHolder is created lazily and shared with the upload request in the
                    // view binding.
                    if (RouterHolder.instance == null) {
                        RouterHolder.instance = new RouterHolder();
                    }
                    call.enqueue(new VerifyAccountCallback(RouterHolder.instance, verifyPresenter));
                } else {
                    Objects.requireNonNull(verifyPresenter.getView()).hideLoading();
                    Objects.requireNonNull(verifyPresenter.getView()).showRequestFailure();
                }
            } else {
                // Offline, only the failure is shown, since loading was never started on this
                // path.
                Objects.requireNonNull(verifyPresenter.getView()).showNetworkFailure();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and button listeners; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void showServerMessage(String msg) {
        activity.showShortErrorToast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on an OK result for request code 25 that carries data; any other result leaves
        // filePath unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 25 && data != null) {
            selectedPaths = data.getStringArrayListExtra("extra_result_selection_path");
            // Assumes the extra holds at least one path; only the first selected path becomes the
            // upload file.
            filePath = selectedPaths.get(0);
            attachedText.setText(filePath);
        }
    }

    /**
     * Used by the choose button's Dexter request as its error listener; it shows a fixed toast
     * through the application context.
     */
    public void onPermissionError(final DexterError dexterError) {
        Toast.makeText(Objects.requireNonNull(getActivity()).getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void onVerified(CategoryResponse response) {
        // An empty category list leaves the spinner as it was.
        if (response.responseBody.categories.size() > 0) {
            List categories = response.responseBody.categories;
            // Each category is shown by its toString, the ArrayAdapter default.
            ArrayAdapter adapter = new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_spinner_dropdown_item, categories);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            categorySpinner.setAdapter(adapter);
            // The listener is attached after the adapter and is given this fragment.
            categorySpinner.setOnItemSelectedListener(new AccountSpinnerListener(this));
        }
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    /**
     * The three failure callbacks below all end in the same activity.showError(), so they look
     * identical to the user.
     */
    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showRequestFailure() {
        activity.showError();
    }

    @Override
    public void showNetworkFailure() {
        activity.showError();
    }

    @Override
    public void showSuccessMessage(String msg) {
        // The message is ignored; the pending screen gets no arguments, so its status stays 0 and
        // its default pending layout is shown.
        activity.addFragment(new VerifyPendingFragment(), true, null);
    }
}
