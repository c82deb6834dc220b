/*
 * Shows the user's privacy choice for each of five profile items as a read-only label. When the
 * view is created and a stored access token is non-empty, it asks the shared NamePresenter,
 * through its NameView type, for the settings with a bearer header. onNameUpdated then turns each
 * numeric choice into a label. The host must be a SettingsActivity, which is captured in onCreate
 * and used for authorization failures. The loading, error and message callbacks do nothing on this
 * screen.
 */
package com.dralelix.wakanda.ui.Settings.privacy_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.activity.ContactInfo;
import app.activity.ContactInfoResponse;
import f.a0.a.g.a.update.NameMvpView;
import f.a0.a.g.a.update.NamePresenter;
import f.a0.a.g.a.update.NameView;
import app.ui.chart.UserRepository;

public class PrivacyFragment extends MvpFragment implements NameMvpView {

    @BindView(R.id.privacy_email_status) public CustomFontTextView emailStatus;
    @BindView(R.id.privacy_birthAge_status) public CustomFontTextView birthAge;
    @BindView(R.id.privacy_phone_status) public CustomFontTextView phoneNumber;
    @BindView(R.id.privacy_pics_status) public CustomFontTextView profPic;
    @BindView(R.id.privacy_posts_status) public CustomFontTextView posts;
    public View rootView;
    /**
     * Built in onCreateView, which runs before onViewCreated reads the access token from it.
     */
    public UserRepository settingsSession;
    public SettingsActivity activity;


    @Override
    public void onNameUpdated(final ContactInfoResponse response) {
        final ContactInfo data = response.responseBody;
        // Each switch maps a code to a label: 1 is everyone, 2 is friends and 3 is no one. Any
        // other code leaves that label unchanged. For example, dOBAndAge 2 shows the friends
        // string. Case 3 has no break, but it is the last case, so nothing falls through.
        switch (data.dOBAndAge){
            case 1:
                birthAge.setText(getString(R.string.everyone));
                break;
            case 2:
                birthAge.setText(getString(R.string.friends));
                break;
            case 3:
                birthAge.setText(getString(R.string.no_one));
        }
        switch (data.emailAddress){
            case 1:
                emailStatus.setText(getString(R.string.everyone));
                break;
            case 2:
                emailStatus.setText(getString(R.string.friends));
                break;
            case 3:
                emailStatus.setText(getString(R.string.no_one));
        }
        switch (data.phoneNumber){
            case 1:
                phoneNumber.setText(getString(R.string.everyone));
                break;
            case 2:
                phoneNumber.setText(getString(R.string.friends));
                break;
            case 3:
                phoneNumber.setText(getString(R.string.no_one));
        }
        switch (data.post){
            case 1:
                posts.setText(getString(R.string.everyone));
                break;
            case 2:
                posts.setText(getString(R.string.friends));
                break;
            case 3:
                posts.setText(getString(R.string.no_one));
        }
        switch (data.profilePic){
            case 1:
                profPic.setText(getString(R.string.everyone));
                break;
            case 2:
                profPic.setText(getString(R.string.friends));
                break;
            case 3:
                profPic.setText(getString(R.string.no_one));
        }

    }

    /**
     * Left empty, so no progress indicator appears while the request runs.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onUpdateFailed() {

    }

    /**
     * Hands authorization failures to the host activity, using the reference captured in onCreate.
     */
    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // SettingsActivity.
        activity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_privacy, container, false);
        // Binding must follow inflation, because the labels are looked up inside rootView.
        ButterKnife.bind(this, rootView);
        settingsSession = new UserRepository(rootView.getContext());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = view.findViewById(R.id.toolbarSettings);
        final View.OnClickListener onClickListener = navigationView -> getActivity().onBackPressed();
        toolbar.setNavigationOnClickListener(onClickListener);
        final String token = settingsSession.getAccessToken();
        // A null or empty token skips the request, and the labels keep their layout text.
        if (token != null && token.length() > 0){
            ((NameView) presenter).updateName(AppConstants.BEARER_PREFIX+token);
        }
    }

    @Override
    public Presenter createPresenter() {
        // Lazily creates one presenter and keeps it in a static field, so every instance of this
        // fragment receives the same object.
        if (NamePresenter.instance == null) {
            NamePresenter.instance = new NamePresenter();
        }
        return NamePresenter.instance;
    }
}
