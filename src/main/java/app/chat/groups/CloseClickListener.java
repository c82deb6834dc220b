package app.chat.groups;

import android.view.View;

import com.misarel.activities.GroupInfoActivity;

/**
 * Class to implement the click event over the Close button to finish the activity.
 */
public final class CloseClickListener implements View.OnClickListener {
    /**
     * Class initialization.
     * @param groupInfoActivity The activity to perform the click event in.
     */
    public CloseClickListener(final GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    /**
     * Holds the activity instance.
     */
    public final GroupInfoActivity activity;

    /**
     * Notifies when a view has been clicked.
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(final View v) {
        // This finishes only GroupInfoActivity, and whatever lies beneath it in the back stack is
        // shown again.
        activity.finish();
    }
}
