/*
 * Sets the host activity's title and shows a screen with two tappable rows. Taps on those rows
 * open other settings fragments through the host activity's showFragment.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.misarel.activities.SettingsActivity;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;

public class AboutHelpFragment extends Fragment implements View.OnClickListener {
    public SettingsActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a SettingsActivity host: any other host activity throws
        // ClassCastException here, and onClick later relies on this field.
        activity = (SettingsActivity) getActivity();
        activity.setTitle(getResources().getString(ResourceIds.about_help));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_about_help, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment serves as the listener for both rows, so onClick tells them apart only by
        // view id.
        view.findViewById(IdRes.layout_about_us).setOnClickListener(this);
        view.findViewById(IdRes.layout_terms_privacy_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // A click from a view with any other id falls through both branches and does nothing.
        if (viewId == IdRes.layout_about_us)
            activity.showFragment(new ContactUsFragment());
        else if (viewId == IdRes.layout_terms_privacy_policy)
            activity.showFragment(new TermsFragment());
    }
}
