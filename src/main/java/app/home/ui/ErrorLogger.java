/*
 * Failure listener for Play services tasks whose handler discards every exception it receives, so
 * a failed task has no visible effect.
 */
package app.home.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.dralelix.wakanda.ui.home.HomeActivity;

public class ErrorLogger implements OnFailureListener {
    public final HomeActivity activity;

    public ErrorLogger(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Failures are ignored.
    }
}
