/*
 * Shows the push notification settings screen inside a SettingsActivity. Loading is shown and
 * hidden through the host activity's dialog, and the toolbar's navigation icon triggers a back
 * press. The presenter is one SettingsPresenter shared by every instance of this fragment.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;

import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;

/**
 * Settings fragment.
 */

public class SettingsFragment extends MvpFragment implements NotificationSettingsView {

    public SettingsActivity activity;
    public View rootView;

    @Override
    public void showError() {

    }

    @Override
    public void showLoading() {
        // Shows the activity's loading dialog. It needs activity, which onCreate sets.
        activity.showLoadingDialog(activity);
    }

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host must be a SettingsActivity, or this cast throws ClassCastException.
        activity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_push_notification, container, false);
        // Binds this fragment's annotated views to the freshly inflated layout.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbarSettings);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    @Override
    public Presenter createPresenter() {
        // Created on first use and kept in a static field, so recreated fragments get the same
        // presenter.
        if (SettingsPresenter.instance == null) {
            SettingsPresenter.instance = new SettingsPresenter();
        }
        return SettingsPresenter.instance;
    }
}
