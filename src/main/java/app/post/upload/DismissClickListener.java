/*
 * Click handler that re-enables the fragment's share control and closes the dialog. It is the way
 * back from the disabled state that ShareClickListener sets when sharing starts.
 */
package app.post.upload;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final WritePostFragment fragment;

    public DismissClickListener(WritePostFragment writePostFragment, Dialog dialog) {
        this.fragment = writePostFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.llShare.setEnabled(true);
        dialog.dismiss();
    }
}
