/*
 * Shows the pending-upgrade screen inside SettingsActivity and closes that activity when the user
 * leaves. It inflates the layout, binds views and wires the toolbar's navigation button. Detaching
 * the fragment also finishes the host activity.
 */
package app.ui.settings.upgrade2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import app.base.ui.BaseFragment;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;

import java.util.Objects;

public class UpgradePendingFragment extends BaseFragment {


    public SettingsActivity activity;
    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The host must be a SettingsActivity, or this cast throws ClassCastException.
        activity = (SettingsActivity)getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_upgrade_pending, container, false);
        //Bind the views
        ButterKnife.bind(this, rootView);

        Toolbar toolbar = rootView.findViewById(R.id.toolbarSettings);
        // onViewCreated runs after this and sets a new navigation listener, which replaces this
        // one, so the button finishes the activity rather than going back.
        toolbar.setNavigationOnClickListener(view -> Objects.requireNonNull(getActivity()).onBackPressed());

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Any detach closes the host activity, so this fragment never leaves it open.
        getActivity().finish();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbarSettings);
        toolbar.setNavigationOnClickListener(clickedView -> getActivity().finish());
    }
}
