/*
 * Shows a slider of permission pages whose tabs only mirror the current page, and provides helpers
 * for the permission flow: a label for each permission index, an error toast, and a dialog that
 * leads to this app's system settings page. onCreateView inflates the layout and binds the views,
 * onViewCreated wires the pager and tabs, and onDestroyView releases the bindings, so the bound
 * fields can be used only between view creation and destruction. The host activity must be
 * LoginActivity.
 */
package com.dralelix.wakanda.ui.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.listener.DexterError;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CustomViewPager;

import app.contacts.sync.slider.SliderPagerAdapter;

import java.util.Objects;

/**
 * @description The fragment to allow all the required permission
 */

public class PermissionRequestFragment extends Fragment {

    /**
     * Built in onViewCreated with the child fragment manager, so its pages belong to this
     * fragment.
     */
    public SliderPagerAdapter pagerAdapter;
    public String logTag = PermissionRequestFragment.class.getSimpleName();

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;

    @BindView(R.id.parent_layout)
    public ConstraintLayout parentLayout;

    @BindView(R.id.button)
    public Button button;

    /**
     * Kept from onCreateView; showPermissionDialog reads its context, so the dialog can be shown
     * only after the view exists.
     */
    public View rootView;
    /**
     * Set in onCreate by casting the host; any host other than LoginActivity throws
     * ClassCastException.
     */
    public LoginActivity loginActivity;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    public Unbinder unbinder;

    public void onPermissionError(DexterError error) {
        // requireNonNull throws NullPointerException if the fragment is no longer attached to an
        // activity.
        Toast.makeText(Objects.requireNonNull(getActivity()).getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps a permission index to its label: 0 contacts, 1 camera, 2 record audio, 3 read storage
     * and 4 location; any other value, such as 5 or -1, gives an empty string.
     */
    public String getPermissionName(int type) {

        switch (type) {
            case 0:
                return getString(R.string.contacts);
            case 1:
                return getString(R.string.camera);
            case 2:
                return getString(R.string.record_audio);
            case 3:
                return getString(R.string.read_storage);
            case 4:
                return getString(R.string.location);

            default:
                return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginActivity = (LoginActivity) getActivity();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_permission_request, container, false);
        // Binding after inflation fills the @BindView fields, which stay valid until onDestroyView
        // unbinds them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references so the fragment does not keep the destroyed
        // view.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed
        // state; the other pages stay started.
        pagerAdapter = new SliderPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setPagingEnabled(false);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager registers a listener that switches pages when a tab is selected, so
        // it must run before this clear, which removes that listener; the pager still updates the
        // tabs.
        tabLayout.clearOnTabSelectedListeners();
        // Disabling each touchable tab view blocks taps on the tabs as well.
        for (View children : tabLayout.getTouchables())
            children.setEnabled(false);
    }

    /**
     * Static helper that takes the fragment explicitly; its rootView must already be set, so call
     * it only after onCreateView.
     */
    public static void showPermissionDialog(PermissionRequestFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.rootView.getContext(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        builder.setTitle(fragment.getString(R.string.grant_permission));
        builder.setMessage(fragment.getString(R.string.need_permission_app));
        builder.setPositiveButton(fragment.getString(R.string.goto_settings),
                (dialog, which) -> {
                    dialog.cancel();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", fragment.rootView.getContext().getPackageName(), null);
                    intent.setData(uri);
                    fragment.startActivity(intent);
                });

        // Cancel only closes the dialog, and nothing is requested again.
        builder.setNegativeButton(fragment.getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

}
