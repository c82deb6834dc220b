/*
 * Feeds an ExpandableListView for a menu. Group headers show TextCounter text, and children are
 * drawable resource IDs drawn as image backgrounds. Only the first group ever has children:
 * getChildrenCount returns zero for every other position, and getChild always reads the child list
 * of groups.get(0). Views are recycled through convertView, so each bind sets every piece of state
 * it changes.
 */
package app.home.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.api.TextCounter;

import com.dralelix.wakanda.R;

import java.util.HashMap;
import java.util.List;

public class MenuAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<TextCounter> groups;
    /**
     * Maps a group to its child drawable IDs; only the entry for the first group is read.
     */
    public HashMap<TextCounter, List<Integer>> childrenMap;
    /**
     * Holds the arrow of the most recently bound first-group header.
     */
    public ImageView downArrow;
    public ExpandableListView listView;

    public MenuAdapter(Context context, List<TextCounter> groups, HashMap<TextCounter, List<Integer>> childrenMap, ExpandableListView listView, boolean isUpgradeAvailable)
    {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
        this.listView = listView;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {


        // groupPosition is ignored and the list always comes from the first group, matching
        // getChildrenCount, which allows children only there.
        return this.childrenMap.get(this.groups.get(0)).get(childPosition);


    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }


    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Integer drawableId = (Integer) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the list's layout parameters are not applied at
            // inflation.
            convertView = infalInflater.inflate(R.layout.list_submenu, null);
        }



        ImageView item = (ImageView) convertView.findViewById(R.id.submenu);

        item.setBackgroundResource(drawableId);



        return convertView;
    }



    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty map yields zero children even for the first group.
        if(groupPosition==0 && this.childrenMap.size()!=0) {

            return this.childrenMap.get(this.groups.get(groupPosition)).size();
        }
        else {
            return 0;
        }
    }


    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return this.groups.size();
    }


    @Override
    public long getGroupId(int groupPosition) {return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        TextCounter group = this.groups.get(groupPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.listheader, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.submenu);

        item.setText(group.getText());
        // Both branches set the arrow's visibility because a recycled header may carry the state
        // another group left on it; the first group hides its arrow and every other group shows
        // it.
        if(groupPosition==0) {
            downArrow =  convertView.findViewById(R.id.down_arrow);
            downArrow.setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.down_arrow).setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
