package app.post.upload;

import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;

import f.r.a.c;
import f.r.a.d;

/**
 * Dialog listener whose callbacks all do nothing. The fragment argument is not stored.
 */
public class EmptyDialogListener implements d.b {
    public EmptyDialogListener(WritePostFragment writePostFragment) {
    }

    @Override
    public void a() {

    }

    @Override
    public void a(c dialog) {

    }

    @Override
    public void a(c dialog, boolean isCheckedChecked) {

    }
}
