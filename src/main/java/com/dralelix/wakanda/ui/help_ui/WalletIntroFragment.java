/*
 * Shows a three-page wallet introduction inside HomeActivity and records that it has been shown.
 * onCreateView inflates the layout, binds the pager and dot indicator, installs an adapter that
 * serves three views already present in the inflated layout, then writes a shown flag to encrypted
 * shared preferences. The next button, wired in the binding class, pages forward and on the last
 * page calls back into the activity. IntroPagerAdapter reads the outer rootView, so it is only
 * usable after onCreateView has inflated it.
 */
package com.dralelix.wakanda.ui.help_ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.dot_indicator.SpringDotsIndicator;

import java.io.IOException;
import java.security.GeneralSecurityException;

import app.constants.AppConstants;
import androidx.viewpager.widget.PagerAdapter;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

public class WalletIntroFragment extends Fragment {

    public View rootView;

    public Unbinder unbinder;

    @BindView(R.id.viewpager_wallet_intro)
    public ViewPager walletPager;

    @BindView(R.id.dots_indicator)
    public SpringDotsIndicator springDotsIndicator;

    public HomeActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host must be a HomeActivity; the binding's next-button handler calls
        // resetWalletState on this field.
        activity = (HomeActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wallet_intro, container, false);
        // Must run before the pager and indicator are used below, since binding is what assigns
        // those fields.
        unbinder = ButterKnife.bind(this, rootView);
        IntroPagerAdapter introPagerAdapter = new IntroPagerAdapter();

        // With a limit of 3 and only three pages, no page is ever destroyed while the pager is
        // shown.
        walletPager.setOffscreenPageLimit(3);
        walletPager.setAdapter(introPagerAdapter);
        // The indicator is attached after the adapter is set so it reads the three-page count.
        springDotsIndicator.setViewPager(walletPager);

        /*
          initialize the encrypted shared preference module to store in app configurations
         */
        SharedPreferences sharedPreferences = null;
        SharedPreferences.Editor editor = null;
        Context context = rootView.getContext();
        try {
            // Builds or reuses a master key with the AES256_GCM scheme; EncryptedSharedPreferences
            // uses it to encrypt the file's keys and values.
            MasterKey masterKey =
                    new MasterKey.Builder(context)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build();

            sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    AppConstants.WAKANDA_HELP_PREFERENCE,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            editor = sharedPreferences.edit();
            // Applying an editor that has no changes writes nothing; the editor is still kept for
            // the flag below.
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            // On any key or file error the editor stays null, so the shown flag is skipped and the
            // screen still opens.
            LogMessage.e(e);
        }

        // The flag is written on every view creation, not only the first; commit writes it
        // synchronously on the main thread.
        if (editor != null) {
            editor.putBoolean(AppConstants.WALLET_HELP_SHOWN, true);
            editor.commit();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Serves the three intro pages by looking them up in the fragment's inflated layout rather
     * than inflating new views.
     */
    public class IntroPagerAdapter extends PagerAdapter {
        private final int INTRO_COUNT = 3;

        @Override
        public int getCount() {
            return INTRO_COUNT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are identified by the view object itself, since instantiateItem returns the
            // view as its key.
            return view == (object);
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Positions 0 to 2 map to the three intro views; any other position keeps id 0 for the
            // lookup.
            int id = 0;
            if (position == 0) {
                id = R.id.linear_intro1;
            } else if (position == 1) {
                id = R.id.linear_intro2;
            } else if (position == 2) {
                id = R.id.linear_intro3;
            }
            // The view is found in rootView, not created, and is not added to the container here.
            return rootView.findViewById(id);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page from the pager's container when the pager releases it; with the
            // offscreen limit of 3 this does not happen during normal paging.
            container.removeView((View) object);
        }
    }

}
