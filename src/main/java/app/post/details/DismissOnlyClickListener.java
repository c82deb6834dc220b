/*
 * Dialog button handler whose click only dismisses the stored dialog, with no request and no view
 * call, even though its constructor also receives a PostDetailsFragment.
 */
package app.post.details;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.Settings.post_details.PostDetailsFragment;

public class DismissOnlyClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissOnlyClickListener(PostDetailsFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
