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
    // mark the toolbar as collapsed and rebuild the options menu when that changes: the app bar
    // reports its offset on every layout, and a rebuilt menu lays the screen out again.
    boolean collapsed = verticalOffset != 0;
    if (collapsed != activity.toolbarCollapsed) {
      activity.toolbarCollapsed = collapsed;
      activity.invalidateOptionsMenu();
    }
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
