/*
 * Shows the contact sync settings screen with a phone sync switch. It inflates the layout, binds
 * the switch through ButterKnife and sends the toolbar's back arrow to the activity's back
 * handling. The continue button is wired in SyncContactsFragment_ViewBinding.
 */
package com.dralelix.wakanda.ui.Settings.sync_contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;

import app.base.ui.BaseFragment;

public class SyncContactsFragment extends BaseFragment {


    @BindView(R.id.switch_phone_sync)
    public Switch switchPhoneSync;
    public SettingsActivity settingsActivity;
    public View rootView;
    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast fails with ClassCastException when the host is not SettingsActivity.
        settingsActivity = (SettingsActivity)getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sync_contacts, container,false);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the switch field and the continue button's listener. It must run once
        // per created view, since a second call throws.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar myToolbar = view.findViewById(R.id.toolbarSettings);
        // The back arrow goes through the activity's back handling, so the activity decides
        // whether this fragment is popped.
        myToolbar.setNavigationOnClickListener(view1 -> getActivity().onBackPressed());
    }
}
