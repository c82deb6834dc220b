/*
 * Ties the channels fragment's toolbar title, tab layout and collapsing-toolbar scrim to the app
 * bar's collapse state. Full collapse or expansion sets fixed alphas and visibility. In the IDLE
 * state the scroll percent drives the title alpha and a scrim colour blended between two colours.
 * Every update is skipped while the fragment's toolbarTitle is null.
 */
package app.settings.channels;

import android.animation.ArgbEvaluator;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.channel_settings.ChannelsMainFragment;

import app.contacts.sync.AppBarStateListener;

public class ChannelsAppBarListener extends AppBarStateListener {

    public final ChannelsMainFragment fragment;

    public ChannelsAppBarListener(ChannelsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, State state) {
        if (fragment.toolbarTitle != null) {
            if (state == State.COLLAPSED) {
                ChannelsMainFragment.setViewAlpha(fragment, fragment.tabLayout, 1.0f);
                ChannelsMainFragment.setViewAlpha(fragment, fragment.toolbarTitle, 1.0f);
                //fade in/out
                fragment.collapsingToolbar.setScrimAnimationDuration(100L);
                fragment.collapsingToolbar.setContentScrimColor(ContextCompat.getColor(fragment.context, R.color.colorPrimary));

            } else if (state == State.EXPANDED) {
                // The tab layout is set GONE as well as transparent, so it takes no space while
                // expanded.
                fragment.tabLayout.setVisibility(View.GONE);
                ChannelsMainFragment.setViewAlpha(fragment, fragment.toolbarTitle, 0.0f);
                ChannelsMainFragment.setViewAlpha(fragment, fragment.tabLayout, 0.0f);
                fragment.collapsingToolbar.setScrimAnimationDuration(100L);
            }
        }
    }

    @Override
    public void onOffsetPercentChanged(State currentState, float percent) {
        if (fragment.toolbarTitle != null && currentState == State.IDLE) {
            ChannelsMainFragment.setViewAlpha(fragment, fragment.toolbarTitle, percent);

            //fade in/out
            fragment.collapsingToolbar.setScrimAnimationDuration(100L);
            ArgbEvaluator argbEvaluator = new ArgbEvaluator();

            // The percent is the blend fraction: 0 yields transparent_white, 1 yields
            // colorPrimary, and 0.5 gives a colour between the two.
            Object evaluate = argbEvaluator.evaluate(percent,
                    ContextCompat.getColor(fragment.context, R.color.transparent_white),
                    fragment.context.getColor(R.color.colorPrimary));
            // ArgbEvaluator returns an Object holding an Integer, which the cast unboxes for the
            // scrim colour.
            fragment.collapsingToolbar.setContentScrimColor((Integer) evaluate);

        }
    }

}
