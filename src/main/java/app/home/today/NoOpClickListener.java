/*
 * Click handler that does nothing; the adapter passed to its constructor is ignored.
 */
package app.home.today;

import android.view.View;

import com.dralelix.wakanda.ui.home.today_post.TodayAdapter;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(TodayAdapter adapter) {
    }

    @Override
    public void onClick(View view) {
    }
}
