/*
 * Shows the pay introduction screen inside HomeActivity. onCreate keeps the host activity,
 * onCreateView inflates the layout and binds it with ButterKnife, and onDestroyView releases that
 * binding. The binding's close handler reads the activity field, so the field must be set before
 * the user can click.
 */
package com.dralelix.wakanda.ui.help_ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

public class PayIntroFragment extends Fragment {

    public View rootView;

    public Unbinder unbinder;

    public HomeActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a HomeActivity or this cast throws ClassCastException; the close button
        // later calls popBackStackOrFinish on it.
        activity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pay_intro, container, false);
        // Binding attaches the close-button listener; the returned Unbinder is kept so
        // onDestroyView can detach it.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the close listener from the destroyed view; a second unbind on the same binder
        // throws IllegalStateException.
        unbinder.unbind();
    }

}
