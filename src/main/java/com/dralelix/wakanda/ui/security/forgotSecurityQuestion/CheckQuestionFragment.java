package com.dralelix.wakanda.ui.security.forgotSecurityQuestion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.ui.security.password_change.ChangePasswordFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.network.api2.MediaApi;
import app.constants.AppConstants;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.auth.password.PasswordView;
import app.auth.password.PasswordFragmentPresenter;
import app.auth.password.PasswordScreenUtils;
import app.auth.password.PasswordResponseCallback;
import app.auth.password.PasswordUpdateCallback;
import app.data.api.GenericResponse;
import app.security.SecurityQuestionDetailResponse;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import retrofit2.Call;

/**
 * The CheckQuestionFragment shows the user's security question and checks the given answer.
 */
public class CheckQuestionFragment extends MvpFragment implements PasswordView {

    /**
     * The id of the security question shown
     */
    public int questionId;

    /**
     * Provides the stored access token
     */
    public UserRepository sessionKey;

    /**
     * The continue button
     */
    @BindView(R.id.btn_continue)
    public ConstraintLayout btnContinue;


    /**
     * The input for the answer
     */
    @BindView(R.id.edt_answer)
    public CustomFontEditText editAnswer;

    /**
     * The security question title
     */

    @BindView(R.id.ll_security)
    public CustomFontTextView llSecurity;

    /**
     * Shows the security question
     */

    @BindView(R.id.user_question)
    public CustomFontTextView user_question;

    public Context context;

    public SecurityActivity activity;

    public View rootView;

    /**
     * The presenter instance for this fragment
     *
     * @return The presenter
     */
    @Override
    public Presenter createPresenter() {
        // The presenter is a single shared instance, created on first use.
        if (PasswordFragmentPresenter.instance == null) {
            PasswordFragmentPresenter.instance = new PasswordFragmentPresenter();
        }
        return PasswordFragmentPresenter.instance;
    }

    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     * Keeps the context.
     *
     * @param context The context instance
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Called when the fragment is created.
     * This is called after onAttach(Activity) and before
     * onCreateView(LayoutInflater, ViewGroup, Bundle).
     * Keeps the security activity.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host must be a SecurityActivity. The cast throws otherwise.
        activity = (SecurityActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * Inflates and binds the layout of this fragment.
     *
     * @param inflater           {@link android.view.LayoutInflater}
     * @param container          a {@link ViewGroup}
     * @param savedInstanceState {@link Bundle}
     * @return Return the view for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_forgot_secu_question, container, false);
        ButterKnife.bind(this, rootView);
        // This replaces the attached context kept in onAttach with the view's context.
        context = rootView.getContext();
        sessionKey = new UserRepository(context);


        return rootView;
    }

    /**
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned, but
     * before any saved state has been restored in to the view.
     *
     * @param view               {@link View}
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String underLineText = getString(R.string.security_question);
        String termsString = getString(R.string.ll_question_sub_string);
        llSecurity.setText(NetworkUtils.underlineSubstrings(underLineText, new String[]{termsString}));

        // questionId stays 0 until showPasswordResult receives a question.
        loadSecurityQuestion();

        // ButterKnife.bind has already put a listener on btn_continue in onCreateView. A view
        // holds only one click listener, so this one replaces it.
        btnContinue.setOnClickListener(v -> {

            // An empty answer is rejected locally and sends no request.
            if (editAnswer.getText().toString().length() > 0) {
                JsonObject requestParams = new JsonObject();
                requestParams.addProperty("question_id", questionId);
                requestParams.addProperty("answer", editAnswer.getText().toString());
                String access_token = sessionKey.getAccessToken();
                PasswordFragmentPresenter presenter = (PasswordFragmentPresenter) this.presenter;
                // The Authorization value is AppConstants.BEARER_PREFIX followed by the stored
                // token.
                String access_token_value = AppConstants.BEARER_PREFIX + access_token;
                if (presenter.isViewAttached()) {
                    presenter.getView().hideLoading();
                    // The answer is checked against the id of the question most recently received.
                    Call<GenericResponse> response = MediaApi.getInstance().service.checkSecurityAnswer(access_token_value, requestParams);
                    if (PasswordScreenUtils.instance == null) {
                        PasswordScreenUtils.instance = new PasswordScreenUtils();
                    }
                    PasswordScreenUtils screenUtils = PasswordScreenUtils.instance;
                    response.enqueue(new PasswordResponseCallback(screenUtils, presenter));
                }
            } else {
                activity.showShortErrorToast("Please answer the question");
            }
        });

    }

    /**
     * This method is used to load the security question
     */
    public final void loadSecurityQuestion() {

        String access_token = sessionKey.getAccessToken();
        // Without a stored token no request is made and the question text stays empty.
        if (access_token != null && access_token.length() > 0) {
            PasswordFragmentPresenter presenter = (PasswordFragmentPresenter) this.presenter;
            String access_token_value = AppConstants.BEARER_PREFIX + access_token;
            // The request is only sent while the presenter has a view attached.
            if (presenter.isViewAttached()) {
                presenter.getView().hideLoading();
                Call<SecurityQuestionDetailResponse> response = MediaApi.getInstance().service.getSecurityQuestion(access_token_value);
                if (PasswordScreenUtils.instance == null) {
                    PasswordScreenUtils.instance = new PasswordScreenUtils();
                }
                PasswordScreenUtils screenUtils = PasswordScreenUtils.instance;
                response.enqueue(new PasswordUpdateCallback(screenUtils, presenter));
            }
        }
    }

    /**
     * This method dismisses the loading dialog
     */
    @Override
    public void showLoading() {
        // Here showLoading dismisses the dialog and hideLoading shows it, matching how the
        // presenter callers use them.
        activity.dismissLoadingDialog();
    }


    /**
     * This method is  used to show the error message as connection failure
     */
    @Override
    public void showError() {
        activity.showErrorSnackbar(rootView, getString(R.string.connection_failure));
    }

    /**This method shows the given message as a short error toast
     *
     */
    @Override
    public void showNewPasswordError(String newPassword) {
        activity.showShortErrorToast(newPassword);
    }

    /**This method opens the change password screen when the answer was accepted
     *
     * @param passwordSave
     */
    @Override
    public void showPasswordSaved(GenericResponse passwordSave) {

        // Only a successful response opens ChangePasswordFragment. Otherwise the server's message
        // is shown and the user stays on this screen.
        if (passwordSave.success) {
            activity.addFragment(new ChangePasswordFragment(), false, null);
        } else {
            activity.showShortErrorToast(passwordSave.responseMessage);
        }
    }

    /**This method shows the loading dialog
     *
     */
    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    /**This method shows the activity's error
     *
     */
    @Override
    public void showRetry() {
        activity.showError();
    }

    /**
     * After a rejected answer this shows the message, fetches a question again and clears the
     * input. questionId is updated when the new question arrives.
     */
    @Override
    public void showConfirmError(String newPassword) {
        activity.showShortErrorToast(newPassword);
        loadSecurityQuestion();
        editAnswer.setText("");
    }

    @Override
    public void showPasswordResult(SecurityQuestionDetailResponse passwordValue) {
        // Storing the id here ties the next answer to the question just shown.
        user_question.setText(passwordValue.responseBody.questions);
        questionId = passwordValue.responseBody.id;
    }

}
