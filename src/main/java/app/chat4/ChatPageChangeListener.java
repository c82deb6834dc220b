/*
 * A page-change listener whose constructor ignores its fragment argument and whose three callbacks
 * are empty. Registering it on a ViewPager therefore changes nothing.
 */
package app.chat4;

import androidx.viewpager.widget.ViewPager;

import com.dralelix.wakanda.ui.home.chat.ChatMainFragment;

public class ChatPageChangeListener implements ViewPager.OnPageChangeListener {

    public ChatPageChangeListener(ChatMainFragment chatMainFragment) {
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
