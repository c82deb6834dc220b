package app.post.upload;

import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

/**
 * Tap-target sequence listener whose callbacks all do nothing. The fragment argument is not stored.
 */
public class EmptyDialogListener implements TapTargetSequence.Listener {
    public EmptyDialogListener(WritePostFragment writePostFragment) {
    }

    @Override
    public void onSequenceFinish() {

    }

    @Override
    public void onSequenceCanceled(TapTarget dialog) {

    }

    @Override
    public void onSequenceStep(TapTarget dialog, boolean isCheckedChecked) {

    }
}
