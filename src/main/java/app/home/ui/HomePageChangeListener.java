/*
 * Keeps the home header and toolbar in step with the selected ViewPager tab; scroll and
 * scroll-state events are ignored.
 */
package app.home.ui;

import androidx.viewpager.widget.ViewPager;

import com.dralelix.wakanda.ui.home.HomeActivity;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeActivity activity;

    public HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        HomeActivity.updateHeaderForTab(activity, position);

        // Only the tab at index 1 gets toolbar scroll flags enabled; every other index, including
        // 0, turns them off.
        if (position == 1) {
            activity.setToolbarScrollFlags(true);
        } else {
            activity.setToolbarScrollFlags(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
