package f.a0.a.g.a.settingsprofile;

import com.google.android.material.appbar.AppBarLayout;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileMainFragment;

import app.contacts.sync.AppBarStateListener;

/**
 * listener class for the profile app bar
 */
public class ProfileAppBarListener extends AppBarStateListener {

    /**
     * Its toolbarTitle is read again on every state change, not cached here.
     */
    public final ProfileMainFragment fragment;

    public ProfileAppBarListener(ProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The null check lets state changes arrive before the title view exists. Only COLLAPSED makes
     * the title fully opaque; EXPANDED and IDLE both set alpha 0.
     */
    @Override
    public void onStateChanged(AppBarLayout appBarLayout, State state) {
        /* check for toolbar title*/
        if (fragment.toolbarTitle != null) {
            /* check for collapsed status*/
            if (state == State.COLLAPSED) {
                /* enable alpha for toolbar title*/
                ProfileMainFragment.setViewAlpha(fragment, fragment.toolbarTitle, 1f);

            } else if (state == State.EXPANDED) {
                /* disable alpha for toolbar title*/
                ProfileMainFragment.setViewAlpha(fragment, fragment.toolbarTitle, 0f);

            } else if (state == State.IDLE) {
                /* disable alpha for toolbar title*/
                ProfileMainFragment.setViewAlpha(fragment, fragment.toolbarTitle, 0f);

            }
        }
    }

    @Override
    public void onOffsetPercentChanged(State state, float percent) {
        if (fragment.toolbarTitle != null) {
            State idle = State.IDLE;
        }
    }
}
