package app.chat.groups;

import com.google.android.material.appbar.AppBarLayout;

import com.misarel.activities.GroupInfoActivity;

/**
 * The class to listen the offset of the AppBarLayout and refresh the options menu when the AppBarLayout is collapsed.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

  /**
   * Holds the activity instance.
   */
  public final GroupInfoActivity activity;

  /**
   * Called when the {@link AppBarLayout}'s layout or scroll has offset
   *
   * @see AppBarLayout.OnOffsetChangedListener#onOffsetChanged(AppBarLayout,
   *     int)
   */
  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    // mark the toolbar as collapsed and rebuild the options menu
    activity.toolbarCollapsed = verticalOffset != 0;
    // This runs on every offset change. Any scroll away from fully expanded counts as collapsed,
    // and the menu is rebuilt.
    activity.invalidateOptionsMenu();
  }

  /**
   * Initialize the class
   *
   * @param activity Initializing the activity to perform the operation in
   */
  public AppBarOffsetListener(GroupInfoActivity activity) {
    this.activity = activity;
  }
}
