/*
 * Hosts the chat area as four fixed tabs over a view pager: recent, pending, friends and group,
 * each built on demand by the inner adapter. onCreateView inflates the layout and binds the
 * annotated views through ButterKnife, which locates the generated ChatMainFragment_ViewBinding.
 * It then wires the adapter, pager, tab strip and a page change listener in that order.
 * onDestroyView releases those bindings, so the view fields are only valid between these two
 * callbacks.
 */
package com.dralelix.wakanda.ui.home.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.chat.chat_contacts.ChatContactFragment;
import com.dralelix.wakanda.ui.home.one2one.One2OneFragment;
import com.dralelix.wakanda.utils.BadgedTabLayout;
import com.dralelix.wakanda.utils.widgets.CustomViewPager;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.constants.AppConstants;
import app.chat4.ChatFragment;
import app.chat4.ChatPageChangeListener;

import androidx.fragment.app.FragmentPagerAdapter;

public class ChatMainFragment extends Fragment {
    @BindView(R.id.tabLayout)
    public BadgedTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    @BindView(R.id.ll_header)
    public CustomFontTextView txtHeading;
    public Unbinder unbinder;
    public View rootView;
    /**
     * Created again for each view and built on the child fragment manager, so the tab fragments
     * belong to this fragment rather than to the activity.
     */
    public TabAdapter pagerAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_main_chat, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        rootView.getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to empty strings, so the length calls below never see null.
            String heading = bundle.getString(AppConstants.SLUG_KEY, "");
            String imgHeadingPath = bundle.getString(AppConstants.SCREENSHOT_PATH, "");
            if (heading.length() > 0) {
                imgHeadingPath.length();
            }
        }
        pagerAdapter = new TabAdapter(getChildFragmentManager());
        // With four pages, a limit of 3 keeps every visited page alive: from any tab the other
        // three are at most three positions away, so switching tabs never destroys a page's view.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        // Must come after setAdapter, because the tab strip builds its tabs, and their titles from
        // getPageTitle, out of the pager's current adapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ChatPageChangeListener(this));

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    public class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as getItem, and any position outside 0 to 3 gets an
            // empty title.
            switch (position) {
                case 0:
                    return getResources().getString(R.string.recent);
                case 1:
                    return getResources().getString(R.string.pending);
                case 2:
                    return getResources().getString(R.string.friends);
                case 3:
                    return getResources().getString(R.string.group);
            }
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new RecentFragment();
                case 1:
                    return new PendingChatFragment();
                case 2:
                    return new ChatContactFragment();
                case 3:
                    return new ChatFragment();
            }
            // Only reached for positions outside 0 to 3, which the pager never requests because
            // getCount returns 4.
            return new One2OneFragment();
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
