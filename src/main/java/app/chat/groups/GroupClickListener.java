package app.chat.groups;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarel.activities.GroupMessageInfoActivity;

/**
 * Class to handle the click action on a group of the expandable list.
 */
public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    /**
     * The list adapter for the expandable list view.
     */
    private final BaseExpandableListAdapter adapter;

    /**
     * ImageView passed on to the group click handler.
     */
    private final ImageView imageView;

    /**
     * TextView passed on to the group click handler.
     */
    private final TextView textView;

    public GroupClickListener(BaseExpandableListAdapter adapter, ImageView imageView, TextView textView) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The shared static handler receives the adapter, the image and text views, and all the
        // click arguments.
        GroupMessageInfoActivity.onGroupClicked(adapter, imageView, textView, parent, v, groupPosition, id);
        // Returning false lets the ExpandableListView still run its default expand and collapse
        // after the handler.
        return false;
    }

}
