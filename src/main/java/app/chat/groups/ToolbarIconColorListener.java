package app.chat.groups;

import android.graphics.PorterDuff;

import androidx.appcompat.widget.Toolbar;

import com.misarel.activities.GroupInfoActivity;
import com.google.android.material.appbar.AppBarLayout;

import app.chat.ColorRes;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import androidx.core.view.ViewCompat;

/**
 * The class to listen the offset of the AppBarLayout and set the Color for the Toolbar icons.
 */
public final class ToolbarIconColorListener<T extends AppBarLayout> implements AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {

    /**
     * Holds the activity instance.
     */
    public final GroupInfoActivity activity;

    /**
     * Initialize the class.
     * @param activity The activity to perform the operation in.
     * @param collapsingToolbar The Collapsing Toolbar layout whose height is checked.
     * @param toolbar The Toolbar whose navigation icon is tinted.
     */
    public ToolbarIconColorListener(GroupInfoActivity activity,
                             CollapsingToolbarLayout collapsingToolbar,
                             Toolbar toolbar) {
        this.activity = activity;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
    }
    /**
     * Variable to reference CollapsingToolbarLayout.
     */
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Variable to reference Toolbar.
     */
    public final Toolbar toolbar;

    /**
     * Called when the parent AppBarLayout's layout or scroll position has changed.
     * @param appBarLayout The {@code AppBarLayout} which offset has changed.
     * @param verticalOffset The vertical offset for the parent {@code AppBarLayout}, in px.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when expanded and grows more negative while collapsing, so height +
        // offset is the visible height. For example, with a returned value of 60, a height of 600
        // and an offset of -500 give 100 < 120, so the icon turns black.
        if (collapsingToolbar.getHeight() + verticalOffset < ViewCompat.getMinimumHeight(collapsingToolbar) * 2) {
            // getNavigationIcon() must be non-null here, so a navigation icon has to be set before
            // this listener is added.
            toolbar.getNavigationIcon().
                    setColorFilter(activity.getResources().getColor(ColorRes.color_black), PorterDuff.Mode.SRC_ATOP);
        } else {
            toolbar.getNavigationIcon().
                    setColorFilter(activity.getResources().getColor(ColorRes.color_white), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
