/*
 * Implements the ViewPager page-change callbacks for a profile screen; each of the three callback
 * bodies is empty, so scrolling, selecting or settling a page does nothing here.
 */
package f.a0.a.g.a.settingsprofile;

import androidx.viewpager.widget.ViewPager;

import com.dralelix.wakanda.ui.Settings.settings_main.ProfileMainFragment;

public class ProfilePageChangeListener implements ViewPager.OnPageChangeListener{

    public ProfilePageChangeListener(ProfileMainFragment fragment) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
