/*
 * Click handler whose constructor and onClick are both empty, so a click has no effect.
 */
package app.feed.postactions;

import android.view.View;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class EmptyClickListener implements View.OnClickListener {

  public EmptyClickListener(TodayFeedAdapter todayFeedAdapter) {}

  @Override
  public void onClick(View v) {}
}
