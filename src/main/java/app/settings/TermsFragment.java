/*
 * Shows the terms and privacy policy screen in the settings activity: onCreate sets the host's
 * title and logs a view event, and onCreateView inflates the terms layout.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.misarel.activities.SettingsActivity;

import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.call.ChatMessageSaver;

/**
 * Render the Term and privacy policy of the Chat Application.
 */
public class TermsFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be SettingsActivity, or onCreate throws
        // ClassCastException.
        SettingsActivity activity = (SettingsActivity) getActivity();
        activity.setTitle(getResources().getString(ResourceIds.terms_and_privacy_policy));
        ChatMessageSaver.logSelectContent("View", "Terms and condition", "");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_terms_and_conditions, container, false);
    }
}
