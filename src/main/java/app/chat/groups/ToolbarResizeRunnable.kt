/*
 * Runnable bound to a GroupInfoActivity and its collapsing toolbar that, when run, reads the
 * toolbar's height, takes a third of it and fetches the app bar's AppBarLayout.Behavior.
 */
package app.chat.groups

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.misarel.activities.GroupInfoActivity
import com.google.android.material.appbar.AppBarLayout
import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout

class ToolbarResizeRunnable(private val activity: GroupInfoActivity,
                            private val collapsingToolbarLayout: CollapsingToolbarLayout) : Runnable {
    override fun run() {
        val collapsingToolbarLayoutHeight = collapsingToolbarLayout.height
        // Integer division: a height of 900 gives 300, and 100 gives 33.
        val recyclerViewHeight = collapsingToolbarLayoutHeight / 3
        val toolbarRevealV: AppBarLayout.Behavior = (activity.mAppBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
    }
}
