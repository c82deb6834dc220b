/*
 * Shows media auto-download settings for mobile data and Wi-Fi as an expandable list and toggles
 * them when children are tapped. Group 0 edits mobileSettings and group 1 edits wifiSettings;
 * child 0 is photos, 1 is videos and any other child is documents. Both models are loaded from
 * preferences in onCreate and saved in onPause and again in onDestroy. NonStickyService is started
 * in onCreate and stopped in onPause and onDestroy. The adapter's selectedGroup and selectedOption
 * follow the last group that expanded or collapsed.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.misarel.NonStickyService;
import com.misarel.activities.SettingsActivity;
import com.talvotra.models.MediaDownloadSettingsModel;
import com.talvotra.utils.SettingsUtil;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.adapter.DataUsageExpandableAdapter;

/**
 * Fragment used for displaying media settings,
 * this fragment provides options to choose media connection and types
 */

public class DataUsageFragment extends Fragment implements ExpandableListView.OnChildClickListener {
    /** Adapter class for data usage expandable list view. */
    public DataUsageExpandableAdapter adapter;

    /** Media settings for mobile and wifi network.  */
    public MediaDownloadSettingsModel mobileSettings, wifiSettings;

    /**
     * Loads and saves the two settings models.
     */
    public SettingsUtil settingsUtil;
    public SettingsActivity settingsActivity;

    /**
     * Kept so the same service intent can be stopped in onPause and onDestroy.
     */
    public Intent serviceIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_data_usage_settings, container, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ExpandableListView listView = view.findViewById(IdRes.list_data_usage_settings);
        listView.setOnChildClickListener(this);
        // Built with this fragment, so the adapter is tied to this fragment's lifetime.
        adapter = new DataUsageExpandableAdapter(this);
        listView.setAdapter(adapter);
        // Groups start collapsed, so the down arrow is the first icon.
        adapter.selectedOption = DrawableIds.ic_down_arrow;
        /* Handle the expand and collapse actions of ExpandableListView*/
        listView.setOnGroupExpandListener(groupPosition -> {
            // Only one group and icon are stored, so with both groups open the icon state follows
            // whichever group last changed.
            adapter.selectedGroup = groupPosition;
            adapter.selectedOption = DrawableIds.ic_up_arrow;
            adapter.notifyDataSetChanged();
        });

        listView.setOnGroupCollapseListener(groupPosition -> {
            adapter.selectedGroup = groupPosition;
            adapter.selectedOption = DrawableIds.ic_down_arrow;
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsActivity = (SettingsActivity) getActivity();
        settingsActivity.setTitle(getResources().getString(ResourceIds.data_usage_settings));
        //Load settings from preference
        settingsUtil = new SettingsUtil();
        // Either model may come back null; onChildClick creates it on first tap and onPause skips
        // saving it.
        mobileSettings = settingsUtil.getMediaSetting("com.talvotra.connection_type_mobile");
        wifiSettings = settingsUtil.getMediaSetting("com.talvotra.connection_type_wifi");
        // Started only in onCreate, though it is stopped in both onPause and onDestroy.
        serviceIntent = new Intent(settingsActivity.getApplicationContext(), NonStickyService.class);
        settingsActivity.startService(serviceIntent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        //Set Media settings to according to the options chosen
        if (groupPosition == 0) {
            // With no stored model, the first tap creates one and turns on only the tapped type:
            // tapping child 1 with mobileSettings null gives a model with videos on and the other
            // fields at their defaults.
            if (mobileSettings == null) {
                mobileSettings = new MediaDownloadSettingsModel();
                if (childPosition == 0) {
                    //Images
                    mobileSettings.setShouldAutoDownloadPhotos(true);
                } else if (childPosition == 1) {
                    //Videos
                    mobileSettings.setShouldAutoDownloadVideos(true);
                } else {
                    //Documents
                    mobileSettings.setShouldAutoDownloadDocuments(true);
                }
            } else {
                // An existing model has the tapped type flipped, so a second tap turns it back
                // off.
                if (childPosition == 0) {
                    //Change old status
                    mobileSettings.setShouldAutoDownloadPhotos(
                            !mobileSettings.isShouldAutoDownloadPhotos());
                } else if (childPosition == 1) {
                    mobileSettings.setShouldAutoDownloadVideos(
                            !mobileSettings.isShouldAutoDownloadVideos());
                } else {
                    mobileSettings.setShouldAutoDownloadDocuments(
                            !mobileSettings.isShouldAutoDownloadDocuments());
                }
            }
            // Network type 0 marks the mobile model; the Wi-Fi model gets 1 below. Both are set on
            // every tap.
            mobileSettings.setDataConnectionNetworkType(0);

        } else if (groupPosition == 1) {
            if (wifiSettings == null) {
                wifiSettings = new MediaDownloadSettingsModel();
                if (childPosition == 0) {
                    //Images
                    wifiSettings.setShouldAutoDownloadPhotos(true);
                } else if (childPosition == 1) {
                    //Videos
                    wifiSettings.setShouldAutoDownloadVideos(true);
                } else {
                    //Documents
                    wifiSettings.setShouldAutoDownloadDocuments(true);
                }
            } else {
                if (childPosition == 0) {
                    wifiSettings.setShouldAutoDownloadPhotos(
                            !wifiSettings.isShouldAutoDownloadPhotos());
                } else if (childPosition == 1) {
                    wifiSettings.setShouldAutoDownloadVideos(
                            !wifiSettings.isShouldAutoDownloadVideos());
                } else {
                    wifiSettings.setShouldAutoDownloadDocuments(
                            !wifiSettings.isShouldAutoDownloadDocuments());
                }
            }
            wifiSettings.setDataConnectionNetworkType(1);
        }
        // Redraws the rows; returning true marks the click as handled.
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        //Save settings into the shared preference
        if (mobileSettings != null) {
            // Each model is saved only if it was loaded or created.
            settingsUtil.saveMediaSettings(mobileSettings);
        }
        if (wifiSettings != null) {
            settingsUtil.saveMediaSettings(wifiSettings);
        }
        settingsActivity.stopService(serviceIntent);
    }
    @Override
    public void onDestroy() {
        // Repeats the onPause save, so the last state is written again when the fragment is
        // destroyed.
        super.onDestroy();
        //Save settings into the shared preference
        if (mobileSettings != null) {
            settingsUtil.saveMediaSettings(mobileSettings);
        }
        if (wifiSettings != null) {
            settingsUtil.saveMediaSettings(wifiSettings);
        }
        settingsActivity.stopService(serviceIntent);
    }
}
