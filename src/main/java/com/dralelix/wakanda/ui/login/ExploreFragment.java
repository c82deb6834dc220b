/*
 * Login-flow screen where the user picks the app language from a spinner before starting sign-in.
 * onCreate caches the host LoginActivity first, and onCreateView then relies on it. onCreateView
 * binds views, creates the root detector, opens the encrypted preferences, preselects the spinner
 * from the device locale and listens for later changes. ExploreFragment_ViewBinding's start
 * handler reads this fragment's public fields (rootView, loginActivity, rootDetector, permissions,
 * spinner), so they must be set before the button is clicked. onDestroyView releases the bindings
 * through unbinder.
 */
package com.dralelix.wakanda.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.scottyab.rootbeer.RootBeer;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.login.signin.SigninPresenterImpl;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Explore fragment for capture parameter from user in login flow.
 */
public class ExploreFragment extends MvpFragment {
    /**
     * Spinner positions map to languages in the same way here and in the binding's start handler:
     * 0 en, 1 es, 2 pt, 3 fr.
     */
    @BindView(R.id.spinner)
    public AppCompatSpinner spinner;

    public static final String TAG = ExploreFragment.class.getSimpleName();

    public View rootView;
    /**
     * Cast from the host activity in onCreate, so hosting this fragment in any other activity
     * throws ClassCastException.
     */
    public LoginActivity loginActivity;
    public Unbinder unbinder;
    /**
     * Stays 0 until the spinner's first selection callback, then stays 1, so only that first
     * callback is ignored.
     */
    public int selectionCount = 0;
    public RootBeer rootDetector;
    /**
     * The start handler checks each entry; if any is not granted, it opens
     * PermissionRequestFragment instead of SigninFragment.
     */
    public String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION

    };

    // As the app's presenters call them: hideLoading before a request, showLoading on its answer.
    @Override
    public void showLoading() {
        loginActivity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        loginActivity.showLoadingDialog(loginActivity);
    }

    @Override
    public void showError() {
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Assigned before the view exists, because onCreateView reads loginActivity for the locale
        // and the spinner listener.
        loginActivity = ((LoginActivity) getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.explore_fragment, container, false);
        // Must run before the spinner is used below, since binding fills the spinner field and
        // wires the start button.
        unbinder = ButterKnife.bind(this, rootView);
        rootDetector = new RootBeer(this.getContext());


        final Context appContext = rootView.getContext();
        final MasterKey mainKey;
        try {
            // The master key uses the AES256_GCM scheme; preference keys are encrypted with
            // AES256_SIV and values with AES256_GCM.
            mainKey = new MasterKey.Builder(appContext)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            final SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                    appContext,
                    AppConstants.WAKANDA_PREFERENCE,
                    mainKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            sharedPreferences.edit().apply();
        } catch (GeneralSecurityException | IOException e) {
            // A key or file failure is only logged; view creation continues, because nothing below
            // depends on the preferences.
            LogMessage.e(e);
        }

        // Preselects the spinner from the device language; for example "pt" selects position 2,
        // and any language other than these four leaves the spinner's own default.
        switch (loginActivity.getResources().getConfiguration().locale.getLanguage()) {
            case "pt":
                spinner.setSelection(2);
                break;
            case "fr":
                spinner.setSelection(3);
                break;
            case "es":
                spinner.setSelection(1);
                break;
            case "en":
                spinner.setSelection(0);
                break;
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view,
                                       final int position, final long id) {
                // skip the first selection callback
                if (selectionCount == 0) {
                    selectionCount++;
                } else {
                    // Positions outside 0 to 3 match no case and change nothing.
                    switch (position) {
                        case 1:
                            loginActivity.setAppLanguage("es");
                            break;
                        case 2:
                            loginActivity.setAppLanguage("pt");
                            break;
                        case 3:
                            loginActivity.setAppLanguage("fr");
                            break;
                        case 0:
                            loginActivity.setAppLanguage("en");
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the super call; clears the spinner field and detaches the start button
        // listener.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Presenter createPresenter() {
        return new SigninPresenterImpl(getActivity());
    }


}
