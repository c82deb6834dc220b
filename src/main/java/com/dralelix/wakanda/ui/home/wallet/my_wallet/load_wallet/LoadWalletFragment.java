/*
 * Hosts the load-wallet layout: onCreate keeps the HomeActivity, onCreateView inflates and binds
 * the layout, and onDestroyView releases the binding.
 */
package com.dralelix.wakanda.ui.home.wallet.my_wallet.load_wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

public class LoadWalletFragment extends Fragment {

    public HomeActivity activity;
    public Unbinder unbinder;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the hosting activity is not a HomeActivity.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_load_wallet, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, which runs before onDestroyView for a fragment
        // that has a view.
        unbinder.unbind();
    }
}
