/*
 * Runs the end of a media forward on ForwardMediaActivity. It first finishes the screen through
 * the activity's static helper, then dismisses the progress dialog that ForwardClickListener
 * shows.
 */
package app.forward;

import com.misarel.forwardmedia.ForwardMediaActivity;

import app.files.ProgressHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardMediaRunnable implements Runnable {
    public final ForwardMediaActivity activity;


    @Override
    public final void run() {
        // Finishing comes first, so a null dialog throws only after the screen has already been
        // finished.
        ForwardMediaActivity.finishForwardMedia(activity);
        ProgressHelper shareDialog = this.activity.shareDialog;
        if (shareDialog == null) {
            Intrinsics.throwNpe();
        }
        shareDialog.dismiss();
    }

    public ForwardMediaRunnable(final ForwardMediaActivity activity) {
        this.activity = activity;
    }
}
