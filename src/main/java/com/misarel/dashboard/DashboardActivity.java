package com.misarel.dashboard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.misarel.R;
import com.talvotra.model.Recent;
import com.talvotra.utils.LogMessage;

import java.util.List;

import app.calllog.CallLogsFragment;
import app.contacts.ui.ContactsFragment;
import app.dashboard.DashboardViewModel;
import app.dashboard.chats.RecentMsgFragment;
import app.di.factories.ViewModelFactory;
import app.network.ApiService2;
import dagger.android.AndroidInjection;

/**
 * Chat main screen: recent chats, call logs and contacts as the pages of one pager (pages 0, 1
 * and 2; the fragments check {@link #getViewPager()} for the page they own). The fragments share
 * this activity's {@link DashboardViewModel}, made here with the injected factory, and report
 * their selections back so the toolbar shows how many items are selected.
 */
public class DashboardActivity extends AppCompatActivity {

    public static final String TAG = DashboardActivity.class.getSimpleName();

    /** Injected by ApplicationComponent. */
    public ViewModelFactory viewModelFactory;

    /** Injected by ApplicationComponent. */
    public ApiService2 apiService;

    public DashboardViewModel viewModel;

    private ViewPager viewPager;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Made before the pages attach: ContactsFragment reads it through the activity's store.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(DashboardViewModel.class);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new DashboardPagerAdapter(getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        LogMessage.d(TAG, "dashboard created");
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Called by the call-log page when its selection changes; no selection restores the title.
     */
    public void updateSelectedCount(int count, boolean isSelected) {
        showSelection(count);
        // The call-log page's menu shows its delete action while logs are selected.
        invalidateOptionsMenu();
    }

    /**
     * Called by the recent-chats page when its selection changes; no selection restores the title.
     */
    public void updateSelectedChats(List<Recent> selectedChats, boolean isSelected) {
        showSelection(selectedChats.size());
    }

    private void showSelection(int count) {
        if (count == 0) {
            toolbar.setTitle(getString(R.string.title_app_name));
        } else {
            toolbar.setTitle(String.valueOf(count));
        }
    }

    /**
     * The three pages, in the order the fragments expect: chats, calls, contacts.
     */
    public final class DashboardPagerAdapter extends FragmentPagerAdapter {

        public DashboardPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new RecentMsgFragment();
            } else if (position == 1) {
                return new CallLogsFragment();
            }
            return new ContactsFragment();
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.recent);
            } else if (position == 1) {
                return getString(R.string.call);
            }
            return getString(R.string.contacts);
        }
    }
}
