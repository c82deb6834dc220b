/*
 * Shows a mail address, passed as the mail_id argument, in an edit field, with a toolbar whose
 * navigation acts as back. It must be hosted by SettingsActivity, since onCreate casts the host to
 * that class, and the toolbar's back goes through that activity's own back rules.
 */
package com.dralelix.wakanda.ui.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.base.ui.BaseFragment;

public class UpgradeVibraniumMailFragment extends BaseFragment
{
    @BindView (R.id.email_tv)
    public CustomFontEditText emailTv;


    public SettingsActivity activity;
    public String mailId;
    public View rootView;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        // Read before super.onCreate; getActivity is already set once the fragment is attached.
        activity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_upgrade2vibranium_mail, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated (final View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null)
        {
            // Without arguments, mailId stays null, and setText(null) leaves the field empty.
            mailId = getArguments().getString("mail_id");
        }

        emailTv.setText(mailId);

        Toolbar toolbarSettings = view.findViewById(R.id.toolbarSettings);
        toolbarSettings.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }
}
