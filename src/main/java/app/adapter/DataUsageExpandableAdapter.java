/*
 * Backs a two-level settings list of auto-download options. Each group title comes from one string
 * array, and every group gets the same media-type children from a second array. Each child row
 * shows a selected or unselected tick, read when the row is drawn from the owning
 * DataUsageFragment. Group 0 reads mobileSettings and every other group reads wifiSettings. Child
 * 0 maps to photos, child 1 to videos and any later child to documents. Group rows show the
 * drawable held in selectedOption, but only on the group at selectedGroup. These values are read
 * only at draw time, so changes appear after the list redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.fragment.app.Fragment;

import app.chat.ArrayResourceIds;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.settings.DataUsageFragment;

import com.misarel.views.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter Class for Data Usage  Expandable List View
 */
public class DataUsageExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Group titles in resource-array order; a group position is an index into this list and also
     * the key used to find its children.
     */
    public final List<String> groups;

    /**
     * Keyed by group title, so two equal titles in the resource array would collapse into one
     * entry shared by both positions.
     */
    public final HashMap<String, List<String>> childrenByGroup;

    /**
     * Supplies the context for inflating rows and the mobile and Wi-Fi settings read for each
     * child row.
     */
    public final DataUsageFragment settingsFragment;

    /**
     * Starts at 0, so the first group carries the selectedOption drawable until this is changed.
     */
    public int selectedGroup;

    /**
     * Starts at 0, which setCompoundDrawablesWithIntrinsicBounds treats as no drawable, so the
     * selected group shows no icon until a resource id is assigned.
     */
    public int selectedOption;

    /**
     * Parameterized constructor for DataUsageExpandableAdapter class
     *
     * @param fragment the fragment
     */
    public DataUsageExpandableAdapter(final Fragment fragment) {
        // The cast throws ClassCastException if the adapter is built with any other fragment type,
        // because child rows need its settings fields.
        settingsFragment = (DataUsageFragment) fragment;
        groups = new ArrayList<>(
                Arrays.asList(fragment.getResources().getStringArray(
                        ArrayResourceIds.array_data_usage_settings)));
        childrenByGroup = new HashMap<>();
        // A new ArrayList is built for each group, so editing one group's children never changes
        // another group's list.
        for (String group : groups) {
            childrenByGroup.put(group,
                    new ArrayList<>(Arrays.asList(fragment.getResources()
                            .getStringArray(ArrayResourceIds.array_media_types))));
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the group title first and then indexes its child list; a position out of range
        // throws.
        return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are child positions, which repeat across groups; this is why hasStableIds reports
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) settingsFragment
                    .getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root ignores the root layout params of the child layout; only
            // the view tree is used.
            convertView = inflater.inflate(LayoutRes.list_data_usage_settings_child_item, null);
        }
        CustomTextView txtListChild = (CustomTextView) convertView.findViewById(IdRes.text_child_view);
        String item = childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
        txtListChild.setText(item);
        // Chooses the settings source by group: position 0 reads mobileSettings and any other
        // position reads wifiSettings. For example, group 1 with child 2 ends up at
        // wifiSettings.isShouldAutoDownloadDocuments.
        if (groupPosition == 0) {
            // If the fragment has not loaded these settings yet, no tick drawable is set on this
            // row.
            if (settingsFragment.mobileSettings != null) {
                if (childPosition == 0) {
                    if (settingsFragment.mobileSettings.isShouldAutoDownloadPhotos()) {
                        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_selected_tick, 0);
                    } else {
                        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_unselected_tick, 0);
                    }
                } else if (childPosition == 1) {
                    if (settingsFragment.mobileSettings.isShouldAutoDownloadVideos()) {
                        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_selected_tick, 0);
                    } else {
                        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_unselected_tick, 0);
                    }
                } else {
                    // Any child position other than 0 or 1 falls through to the documents flag.
                    if (settingsFragment.mobileSettings.isShouldAutoDownloadDocuments()) {
                        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_selected_tick, 0);
                    } else {
                        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_unselected_tick, 0);
                    }
                }
            }
        } else {
            if (settingsFragment.wifiSettings != null) {
                if (childPosition == 0) {
                    if (settingsFragment.wifiSettings.isShouldAutoDownloadPhotos()) {
                        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_selected_tick, 0);
                    } else {
                        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_unselected_tick, 0);
                    }
                } else if (childPosition == 1) {
                    if (settingsFragment.wifiSettings.isShouldAutoDownloadVideos()) {
                        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_selected_tick, 0);
                    } else {
                        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_unselected_tick, 0);
                    }
                } else {
                    if (settingsFragment.wifiSettings.isShouldAutoDownloadDocuments()) {
                        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_selected_tick, 0);
                    } else {
                        txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_unselected_tick, 0);
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has the same child count, which is the length of the media-types array.
        return childrenByGroup.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just positions, consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) settingsFragment
                    .getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutRes.list_data_usage_settings_group_item, null);
        }
        CustomTextView groupTextView = (CustomTextView) convertView.findViewById(IdRes.text_group_view);
        groupTextView.setText(groups.get(groupPosition));
        // selectedOption is used as a drawable resource id. Only the selected group sets it; other
        // groups have their drawable cleared.
        if (selectedGroup == groupPosition) {
            groupTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, selectedOption, 0);
        } else {
            groupTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions rather than identities of the items, so the list is told not to rely
        // on them across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so taps on any media-type row reach the list's child click
        // handling.
        return true;
    }
}
