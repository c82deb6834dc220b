/*
 * Runs the security-question step: the user answers three questions, one at a time, and then moves
 * on. On view creation, the sign-up flow logs in with the stored user's credentials and device
 * details, and showProfileResult saves the returned tokens and asks the presenter to send an SMS
 * code. Other flows request that code at once with the stored access token. When the presenter
 * delivers questions to showSecurityInfo, it fills the spinner and wires the continue button to
 * post the chosen question and answer. Each accepted answer removes that question and ticks the
 * next of three indicators, and the third leads to the next screen.
 */
package com.dralelix.wakanda.ui.security.security_question;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.ui.security.onetouch.OneTouchSignUpFragment;
import com.dralelix.wakanda.ui.security.password_change.ChangePasswordFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.GenericResponse;
import app.login.data.LoginResponse;
import app.security.SecurityQuestion;
import app.security.SecurityQuestionsBody;
import app.core.main.network.client.ApiClient;
import app.presenter.security.AnswerResultCallback;
import app.presenter.security.ProfileResultCallback;
import app.presenter.security.SecurityPresenter;
import app.presenter.security.SecurityPresenterHolder;
import app.presenter.security.SecurityQuestionSpinnerListener;
import app.presenter.security.SecurityView;
import com.google.gson.JsonObject;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

import static app.constants.AppConstants.BEARER_PREFIX;
import static app.constants.AppConstants.EMAIL_KEY;
import static app.constants.AppConstants.FROM_SIGNUP;
import static app.constants.AppConstants.PASSWORD_KEY;
import static app.constants.AppConstants.WAKANDA_PREFERENCE;

/**
 * Acts as the SecurityView of the shared SecurityPresenter, so login, answer and SMS outcomes come
 * back through the show methods below.
 */
public class SecurityQuestionFragment  extends MvpFragment implements SecurityView {

    public SecurityActivity securityActivity;
    public Context context;
    public View rootView;

    @BindView(R.id.sp_selection)
    public AppCompatSpinner questionSpinner;

    @BindView(R.id.edt_answer)
    public CustomFontEditText editAnswer;

    @BindView(R.id.button_continue)
    public ConstraintLayout btnContinue;

    @BindView(R.id.ll_security)
    public CustomFontTextView llSecurity;

    public String tag = SecurityQuestionFragment.class.getSimpleName();
    public ArrayAdapter<SecurityQuestion> questionAdapter;
    /**
     * Hold the question sent by the last continue tap; showAnswerResult reads both to record and
     * remove that question, so they must stay unchanged until its response arrives.
     */
    public int questionId, questionPosition;
    public boolean isSignUp = false;
    /**
     * The three answered flags advance strictly in order one, two, three. While isQuestionUsed is
     * true, continue shows a choose-a-different-question toast instead of posting.
     */
    public boolean isOneAnswered = false, isTwoAnswered = false
            , isThreeAnswered = false, isQuestionUsed = false;
    /**
     * Gets the id of each accepted answer, added in showAnswerResult.
     */
    public List<Integer> answeredQuestionIds = new ArrayList<>();
    /**
     * Null until showSecurityInfo runs; the adapter is built on this same list, so removals show
     * after notifyDataSetChanged.
     */
    public List<SecurityQuestion> questions;

    @BindView(R.id.img_q_one_select)
    public ImageView oneSelected;

    @BindView(R.id.img_q_one_unselect)
    public RelativeLayout oneUnSelected;

    @BindView(R.id.img_q_two_select)
    public ImageView twoSelected;

    @BindView(R.id.img_q_two_unselect)
    public ImageView twoUnSelected;

    @BindView(R.id.img_q_three_select)
    public ImageView threeSelected;

    @BindView(R.id.img_q_three_unselect)
    public ImageView threeUnSelected;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assumes the host is a SecurityActivity; any other host makes this cast throw.
        securityActivity = (SecurityActivity) getActivity();
        super.onCreate(savedInstanceState);

        // With no arguments isSignUp stays false and the fragment takes the non-sign-up path.
        if (getArguments() != null) {
            if (getArguments().getBoolean(FROM_SIGNUP)) {
                isSignUp = true;
            } else {
                isSignUp = false;
            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_security_question, container, false);
        // Fills the @BindView fields through SecurityQuestionFragment_ViewBinding; this must
        // happen before onViewCreated, which uses them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Underlines the ll_question_sub_string part wherever it appears in the security_question
        // text.
        String[] stringsToReplace = {getString(R.string.ll_question_sub_string)};
        llSecurity.setText(NetworkUtils.underlineSubstrings(getString(R.string.security_question), stringsToReplace));
        if (isSignUp) {
            // Logs in with the stored credentials to obtain a fresh token
            UserRepository userRepository =  new UserRepository(rootView.getContext());
            LocationInfo currentUser = userRepository.getUser();
            // A new random value each time the view is created, sent as finger_print.
            String mUniqueId = UUID.randomUUID().toString();
            // Only a stored user with uid 1 triggers the login; otherwise nothing is requested
            // here and no SMS code is sent.
            if (currentUser != null) {
                if (currentUser.uid == 1) {
                    JsonObject requestParams = new JsonObject();
                    requestParams.addProperty(EMAIL_KEY, currentUser.email);
                    requestParams.addProperty(PASSWORD_KEY, currentUser.password);

                    Context context = rootView.getContext();
                    String defaultLanguage = "en";
                    SharedPreferences prefs = null;
                    // Opens the app preference file encrypted under an AES256-GCM master key; if
                    // that fails, prefs stays null and the values below fall back to an empty
                    // token and "en".
                    try {
                        MasterKey.Builder builder = new MasterKey.Builder(context);
                        builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                        MasterKey masterKey = builder.build();
                        prefs = EncryptedSharedPreferences.create(context,
                                WAKANDA_PREFERENCE, masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                        prefs.edit().apply();
                    } catch (GeneralSecurityException | IOException e) {
                        LogMessage.e(e);
                    }
                    String fcmToken = prefs != null ? prefs.getString("firebase_token", "") : "";
                    requestParams.addProperty("device_token", fcmToken);

                    String language = prefs != null ? prefs.getString("selected_language", "") : "";
                    // Example: with no stored selected_language, or prefs not opened, "en" is
                    // sent.
                    if (language == null || language.length() == 0)
                        language = defaultLanguage;

                    requestParams.addProperty("app_version", "1052");
                    requestParams.addProperty("device_model", Build.MANUFACTURER + " " + Build.MODEL);
                    requestParams.addProperty("os_version",
                            Build.VERSION.RELEASE);
                    requestParams.addProperty("finger_print",
                            mUniqueId);
                    requestParams.addProperty("device_type",
                            "android");
                    requestParams.addProperty("language",
                            language);

                    SecurityPresenter securityPresenter = (SecurityPresenter) presenter;
                    Context currentContext = getContext();
                    // With no view attached to the presenter, the request is skipped without any
                    // message.
                    if (securityPresenter.getView() != null) {
                        if (NetworkUtils.isNetworkAvailable(currentContext)) {
                            securityPresenter.getView().hideLoading();
                            // The login runs asynchronously, and its result goes to
                            // ProfileResultCallback together with the presenter holder and
                            // presenter.
                            Call<LoginResponse> call = ApiClient.getInstance().loginApi.login(requestParams);
                            call.enqueue(new ProfileResultCallback(SecurityPresenterHolder.getInstance(), securityPresenter));
                        } else {
                            securityPresenter.getView().showError();
                        }
                    }
                }
            }
        } else {
            UserRepository userRepository =  new UserRepository(rootView.getContext());
            // Non-sign-up flow: asks for the SMS code with the stored access token, only when a
            // user is stored.
            if (userRepository.getUser() != null)
                ((SecurityPresenter)presenter).sendSmsCode(rootView.getContext(), BEARER_PREFIX+userRepository.getUser().accessToken);
        }
    }

    // As the app's presenters call them: hideLoading before a request, showLoading on its answer.
    @Override
    public void showLoading() {
        securityActivity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        securityActivity.showLoadingDialog(securityActivity);
    }

    @Override
    public void showError() {
        // Shows a connection-failure snackbar on rootView; showNetworkError and
        // showProfileLoadError reuse it.
        securityActivity.showErrorSnackbar(rootView,
                getString(R.string.connection_failure));
    }

    @Override
    public void showNetworkError() {
        showError();
    }

    @Override
    public void showSecurityInfo(SecurityQuestionsBody securityQuestionsBody) {
        // Passes this fragment to the listener, giving it the public fields of the fragment.
        questionSpinner.setOnItemSelectedListener(new SecurityQuestionSpinnerListener(this));

        // The handler is set before questions is assigned below, but it runs only on a later tap,
        // after the assignment.
        btnContinue.setOnClickListener(v -> {
            Context context = rootView.getContext();
            String defaultLanguage = "en";
            SharedPreferences prefs = null;
            try {
                MasterKey.Builder builder = new MasterKey.Builder(context);
                builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                MasterKey masterKey = builder.build();
                prefs = EncryptedSharedPreferences.create(context,
                        WAKANDA_PREFERENCE, masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                prefs.edit().apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }

            // The language is read fresh on every tap, with the same "en" fallback as the login
            // request.
            String language = prefs != null ? prefs.getString("selected_language", "") : "";
            if (language == null || language.length() == 0)
                language = defaultLanguage;

            if (!isQuestionUsed) {
                UserRepository userRepository =  new UserRepository(rootView.getContext());
                // An answer of only spaces counts as empty and gives a toast, while a non-empty
                // answer is sent untrimmed.
                if (editAnswer.getText().toString().trim().length() > 0) {
                    // The question shown: after an answer the next one moves to the answered
                    // one's position, which changes no selection.
                    questionPosition = questionSpinner.getSelectedItemPosition();
                    // Example: with three questions and the second one selected, questionPosition
                    // is 1 and questionId is that item's id.
                    questionId = questions.get(questionPosition).id;
                    JsonObject requestParams = new JsonObject();
                    requestParams.addProperty("question_id", questionId);
                    requestParams.addProperty("answer", editAnswer.getText().toString());
                    requestParams.addProperty("language", language);
                    SecurityPresenter securityPresenter = (SecurityPresenter) presenter;
                    Context currentContext = getContext();
                    // Requires a stored user: the token is the bearer prefix followed by its
                    // access token.
                    String token = BEARER_PREFIX + userRepository.getUser().accessToken;
                    if (securityPresenter.getView() != null) {
                        if (NetworkUtils.isNetworkAvailable(currentContext)) {
                            securityPresenter.getView().hideLoading();
                            Call<GenericResponse> call = ApiClient.getInstance().securityApi.answerSecurityQuestion(token, requestParams);
                            call.enqueue(new AnswerResultCallback(SecurityPresenterHolder.getInstance(), securityPresenter));
                        } else {
                            securityPresenter.getView().showError();
                        }
                    }
                } else {
                    securityActivity.showShortErrorToast(getString(R.string.answer_any_question));
                }
            } else {
                securityActivity.showShortErrorToast(getString(R.string.choose_different_question));
            }
        });
        questions = securityQuestionsBody.securityQuestions;
        // The spinner shows each SecurityQuestion through its toString.
        questionAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, questions);
        questionSpinner.setAdapter(questionAdapter);
    }

    @Override
    public void showAnswerResult(GenericResponse genericResponse) {
        // Example: if questionPosition is 1 and the list is [a, b, c], b is removed and [a, c]
        // remains, so b cannot be answered again.
        answeredQuestionIds.add(questionId);
        editAnswer.setText("");
        questions.remove(questionPosition);
        questionAdapter.notifyDataSetChanged();

        // Marks the next of the three answer indicators as done
        if (!isOneAnswered) {
            // Trace: the first accepted answer ticks one, the second ticks two, the third ticks
            // three and navigates, and any later one only records and removes its question.
            isOneAnswered = true;
            oneSelected.setVisibility(View.VISIBLE);
            oneUnSelected.setVisibility(View.GONE);
        } else {
            if (isOneAnswered && !isTwoAnswered) {
                isTwoAnswered = true;
                twoSelected.setVisibility(View.VISIBLE);
                twoUnSelected.setVisibility(View.GONE);
            } else {
                if (isOneAnswered && isTwoAnswered && !isThreeAnswered) {
                    isThreeAnswered = true;
                    threeSelected.setVisibility(View.VISIBLE);
                    threeUnSelected.setVisibility(View.GONE);

                    // Sign-up ends with one-touch setup when it is available, otherwise with a
                    // success toast and a launch of LoginActivity.
                    if (isSignUp) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(FROM_SIGNUP, true);
                        if(NetworkUtils.isOneTouchAvailable(rootView.getContext()))
                            securityActivity.addFragment(new OneTouchSignUpFragment(),
                                    false, bundle);
                        else {
                            securityActivity.showLongSuccessToast(rootView.getContext().getString(R.string.register_success));
                            securityActivity.launchActivity(rootView.getContext(), LoginActivity.class, null, null, true);
                        }
                    } else {
                        // Other flows continue to password change with no arguments.
                        securityActivity.addFragment(new ChangePasswordFragment(),
                                false, null);
                    }
                }
            }
        }
    }

    @Override
    public void showAnswerError(String s) {
        securityActivity.showShortErrorToast(s);
    }

    @Override
    public void showProfileLoadError() {
        showError();
    }

    @Override
    public void showProfileResult(LoginResponse loginResponse) {
        // Requires a stored user, since its uid is read directly. Only a uid 1 user gets the new
        // access and refresh tokens saved, but the SMS code is always requested with the token
        // from the response.
        UserRepository userRepository = new UserRepository(rootView.getContext());
        LocationInfo currentUser = userRepository.getUser();
        if (currentUser.uid == 1) {
            currentUser.accessToken = loginResponse.responseBody.token;
            currentUser.refreshToken = loginResponse.responseBody.refreshToken;
            userRepository.updateUser(currentUser);
        }
        ((SecurityPresenter)presenter).sendSmsCode(getContext(), BEARER_PREFIX + loginResponse.responseBody.token);

    }

    @Override
    public void showProfileError(String s) {
        securityActivity.showShortErrorToast(s);
    }

    @Override
    public void showSmsError(String s) {
        securityActivity.showShortErrorToast(s);
    }

    @Override
    public Presenter createPresenter() {
        // Creates the static instance on the first call and reuses it after that, so every caller
        // shares one presenter and its state.
        if (SecurityPresenter.instance == null) {
            SecurityPresenter.instance = new SecurityPresenter();
        }
        return SecurityPresenter.instance;
    }
}
