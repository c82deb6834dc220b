/*
 * Shows the report log screen inside the settings activity: onCreate sets the host's title,
 * onCreateView inflates the layout, and onViewCreated looks up the log text view.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.misarel.activities.SettingsActivity;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;

/**
 * Shows the report log screen of the Application.
 */
public class CallLogFragment extends Fragment {

    public CallLogFragment() {
        //non parameterise constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be SettingsActivity; any other host throws
        // ClassCastException here.
        SettingsActivity activity = (SettingsActivity) getActivity();
        activity.setTitle(getResources().getString(ResourceIds.report_log));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(LayoutRes.layout_call_debug, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView mReportLog = (TextView) view.findViewById(IdRes.call_log_text);
    }
}
