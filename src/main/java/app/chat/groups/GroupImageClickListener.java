package app.chat.groups;

import android.content.Intent;
import android.view.View;

import com.misarel.activities.GroupInfoActivity;
import com.misarel.activities.ImageViewActivity;
import com.talvotra.utils.Utils;

/**
 * The class to listen the click of group image in GroupInfoActivity and start the ImageViewActivity.
 */
public final class GroupImageClickListener implements View.OnClickListener {

    /**
     * Variable to reference GroupInfoActivity.
     */
    public final GroupInfoActivity activity;

    /**
     * Notifies when a view has been clicked.
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        // Open ImageViewActivity
        if (!activity.groupImageUrl.isEmpty()) {
            // groupImageUrl is read with isEmpty before this point, so it must be non-null. Only a
            // non-empty URL opens the viewer.
            final Intent imageIntent =
                    new Intent(activity, ImageViewActivity.class)
                            .putExtra("GROUP_OR_USER_NAME", activity.groupName)
                            .putExtra("IS_GROUP_IMAGE", true)
                            .putExtra("url", Utils.returnEmptyStringIfNull(activity.groupImageUrl));
            // The viewer is started on top of GroupInfoActivity, which stays open underneath.
            activity.startActivity(imageIntent);
        }
    }

    /**
     * Assigns the instance of GroupInfoActivity.
     * @param activity The activity to perform the operation in
     */
    public GroupImageClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }
}
