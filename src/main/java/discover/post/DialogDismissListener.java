/*
 * Close button handler for the full-screen image dialog; the fragment argument is unused, and only
 * the dialog is kept so it can be dismissed on click.
 */
package discover.post;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.discover_detailed_fragment.DiscoverViewPostFragment;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(DiscoverViewPostFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
