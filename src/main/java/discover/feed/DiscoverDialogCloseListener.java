/*
 * Closes its dialog on click. The constructor also takes the feed adapter but keeps only the
 * dialog, so the adapter plays no part.
 */
package discover.feed;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedAdapter;

public
class DiscoverDialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public DiscoverDialogCloseListener(DiscoverFeedAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
