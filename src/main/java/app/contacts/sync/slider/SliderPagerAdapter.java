/*
 * Builds a new SliderItemFragment for each slider page and passes its index under
 * "slider-position"; the behavior flag goes unchanged to FragmentPagerAdapter.
 */
package app.contacts.sync.slider;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Adapter Class for the Slider split into the permission sections
 */
public class SliderPagerAdapter extends FragmentPagerAdapter {
    public SliderPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new SliderItemFragment();
        Bundle args = new Bundle();

        args.putInt("slider-position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the length of the arrays SliderItemFragment indexes, which hold five entries
        // each.
        return 5;
    }
}
