/*
 * Shows FAQ entries in a vertical list on a screen hosted by HomeActivity. createPresenter reads
 * rootView, so it only works after onCreateView has inflated and bound the layout. It hands out
 * one process-wide FaqPresenter. onActivityCreated runs the request itself: it checks that a view
 * is attached and a network is available, builds a bearer header from the stored token, and reads
 * a language code from encrypted preferences, with "en" as the default. It then enqueues a getFaq
 * call, and a callback tied to the presenter and a shared holder handles the result. showFaqs
 * fills the list, and the other view methods forward states to the activity.
 */
package com.dralelix.wakanda.ui.home.faq;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.faq.FaqItem;
import app.faq.FaqResponse;
import app.faq2.FaqAdapter;
import app.faq2.FaqPresenter;
import app.faq2.FaqPresenterHolder;
import app.faq2.FaqRequestCallback;
import app.faq2.FaqView;
import app.network.api2.ReactionApi;

import app.util.NetworkUtils;
import retrofit2.Call;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Objects;

/**
 * FaqFragment
 * this class is using for show the faq questions
 */
public class FaqFragment extends MvpFragment implements FaqView {
    /**
     * Bound during onCreateView by FaqFragment_ViewBinding and nulled again in onDestroyView.
     */
    @BindView(R.id.faq_recycler)
    public RecyclerView faqRecycler;

    /**
     * Set in onCreate by casting the host, so a host that is not a HomeActivity throws
     * ClassCastException.
     */
    public HomeActivity activity;
    public View rootView;
    public Unbinder unbinder;

    @Override
    public Presenter createPresenter() {
        // rootView is assigned in onCreateView, so a call made before it throws
        // NullPointerException.
        Context context = rootView.getContext();
        // Every FaqFragment shares one FaqPresenter, which keeps the application context.
        if (FaqPresenter.instance == null) {
            FaqPresenter.instance = new FaqPresenter(context.getApplicationContext());
        }
        return FaqPresenter.instance;
    }

    @Override
    public void hideLoading() {
        HomeActivity baseActivity = activity;
        baseActivity.showLoadingDialog(baseActivity);
    }

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void onUnauthorized() {
        // The activity is both the receiver and the argument of its own auth-error handler.
        HomeActivity baseActivity = activity;
        baseActivity.handleAuthError(baseActivity);
    }

    @Override
    public void showNoInternet() {
        // No-internet shows the same generic error as showError.
        activity.showError();
    }

    @Override
    public void showFaqs(FaqResponse faqResponse) {
        // A null response, or a body whose faq list is null, leaves the list as it was; an empty
        // list installs an adapter with no rows.
        if (faqResponse != null) {
            List<FaqItem> faqLists = faqResponse.responseBody.faq;
            if (faqLists != null) {
                // Each call builds a new layout manager and adapter, replacing the previous ones
                // rather than updating them.
                faqRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                FaqAdapter faqAdapter = new FaqAdapter(faqLists, rootView.getContext());
                faqRecycler.setAdapter(faqAdapter);
            }
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        activity.showShortErrorToast(errorMessage);
    }

    /**
     * onCreate()
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so activity is already set for every later view
        // callback.
        activity = (HomeActivity) getActivity();
    }

    /**
     * onCreateView()
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        // The returned unbinder is kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears faqRecycler and the close-icon listener; if the view is recreated, onCreateView
        // binds again.
        unbinder.unbind();
    }

    /**
     * onActivityCreated()
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast relies on createPresenter having supplied a FaqPresenter; when no view is
        // attached, the whole request is skipped.
        FaqPresenter faqPresenter = (FaqPresenter) this.presenter;
        if (faqPresenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(faqPresenter.context)) {
                // The token is read again on each call, so the current session value is always
                // used.
                faqPresenter.accessToken = (faqPresenter.sessionManager.getAccessToken());
                Objects.requireNonNull(faqPresenter.getView()).hideLoading();
                // With an empty access token no request is sent and no-internet is shown.
                if (!faqPresenter.accessToken.isEmpty()) {
                    // For a token "abc", the header value becomes "Bearer abc".
                    String authorization = "Bearer " + faqPresenter.accessToken;
                    Context context = faqPresenter.context;
                    // read the selected language from the encrypted preferences
                    SharedPreferences sharedPreferences = null;
                    // If the master key or the encrypted store cannot be created, the error is
                    // logged and sharedPreferences stays null, which leads to "en" below.
                    try {
                        MasterKey masterKey = new MasterKey.Builder(context)
                                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                                .build();
                        sharedPreferences = EncryptedSharedPreferences.create(context,
                                AppConstants.ENCRYPTED_PREFS_NAME, masterKey,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                        sharedPreferences.edit().apply();
                    } catch (GeneralSecurityException | IOException e) {
                        LogMessage.e(e);
                    }
                    // A missing store, a missing key and an empty stored value all resolve to
                    // "en"; a stored "fr" is sent unchanged.
                    String selectedLanguage = sharedPreferences != null
                            ? sharedPreferences.getString("selected_language", "") : "";
                    if (selectedLanguage == null || selectedLanguage.length() == 0)
                        selectedLanguage = "en";
                    Call<FaqResponse> call = ReactionApi.getInstance().service.getFaq(authorization, selectedLanguage);
                    // The holder is created lazily the first time and then reused by every later
                    // FAQ request.
                    if (FaqPresenterHolder.instance == null) {
                        FaqPresenterHolder.instance = new FaqPresenterHolder();
                    }
                    FaqPresenterHolder call_holder = FaqPresenterHolder.instance;
                    // enqueue returns at once and Retrofit delivers the outcome to the callback,
                    // so this method never waits for the list.
                    call.enqueue(new FaqRequestCallback(call_holder, faqPresenter));
                } else {
                    Objects.requireNonNull(faqPresenter.getView()).showLoading();
                    Objects.requireNonNull(faqPresenter.getView()).showNoInternet();
                }
            } else {
                Objects.requireNonNull(faqPresenter.getView()).showNoInternet();
            }
        }
    }
}
