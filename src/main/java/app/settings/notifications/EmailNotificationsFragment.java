package app.settings.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;

public class EmailNotificationsFragment extends MvpFragment
        implements EmailNotificationsView {

    public SettingsActivity activity;
    public View rootView;


    /**
     * Keeps a reference to the hosting SettingsActivity before the base class is created.
     *
     * @param savedInstanceState the data most recently supplied in {@link #onSaveInstanceState(Bundle)}.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The cast throws ClassCastException if the host is not a SettingsActivity.
        activity = (SettingsActivity) getActivity();


        super.onCreate(savedInstanceState);
    }


    /**
     * Inflates the fragment layout and binds its views.
     *
     * @return a View returned by the LayoutInflater, created from your fragment layout file
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initialize views
        rootView = inflater.inflate(R.layout.fragment_email_notifications, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Sets up the toolbar's back navigation.
     * @param view the fragment's view returned by the onCreateView method
     * @param savedInstanceState if not null, restore instance state from this bundle
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Go back by clicking the toolbar's arrow icon
        Toolbar myToolbar = view.findViewById(R.id.toolbarSettings);
        myToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }


    /**
     * Returns the shared presenter, creating it on first use.
     *
     * @return the new / existing presenter
     */
    @Override
    public Presenter createPresenter() {
        // The presenter lives in a static field, so it outlives this fragment and is reused by
        // later instances.
        if (EmailSettingsPresenter.instance == null) {
            EmailSettingsPresenter.instance = new EmailSettingsPresenter();
        }
        return EmailSettingsPresenter.instance;
    }


    /**
     * Dismisses the activity's loading dialog.
     */
    @Override
    public void showLoading() {

        // Paired with hideLoading(), which opens the dialog; the callbacks shown here call
        // showLoading() once a request finishes.
        activity.dismissLoadingDialog();

    }

    /**
     * Shows the activity's loading dialog.
     */
    @Override
    public void hideLoading() {

        activity.showLoadingDialog(activity);
    }

    /**
     * No-op: calling it shows nothing on this screen.
     */
    @Override
    public void showError() {

    }


}
