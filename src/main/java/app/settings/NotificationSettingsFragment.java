/*
 * Shows the notifications settings menu, whose rows open the alerts screen, the system ringtone
 * picker and the notification help page. The chosen tone is stored as a URI string under
 * "notification_uri", with "None" meaning no tone. The label shows the ringtone title, or the
 * stored string when that title is empty. settingsActivity is set in onCreate, which runs before
 * the view is built, and is used for navigation and for title lookup.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.misarel.activities.SettingsActivity;
import com.misarel.views.CustomTextView;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;

public class NotificationSettingsFragment extends Fragment implements View.OnClickListener {
    public SettingsActivity settingsActivity;

    public CustomTextView toneLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.fragment_notifications, container, false);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the showFragment calls in onClick and as the context for getRingtoneTitle.
        settingsActivity = (SettingsActivity) getActivity();
        settingsActivity.setTitle(getResources().getString(ResourceIds.notifications));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toneLabel = (CustomTextView) view.findViewById(IdRes.notification_tone_label);
        view.findViewById(IdRes.layout_notification_alert).setOnClickListener(this);
        view.findViewById(IdRes.layout_notification_tone).setOnClickListener(this);
        view.findViewById(IdRes.layout_notification_permission).setOnClickListener(this);

        toneLabel.setText(getRingtoneTitle(SharedPreferenceManager.instance.getStringFromPreference("notification_uri")));
        // When no title is found, the label falls back to the raw stored string.
        if(getRingtoneTitle(SharedPreferenceManager.instance.getStringFromPreference("notification_uri")).equals("")){
            toneLabel.setText(SharedPreferenceManager.instance.getStringFromPreference("notification_uri"));
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == IdRes.layout_notification_alert) {

            settingsActivity.showFragment(new NotificationAlertsFragment());

        } else if (id == IdRes.layout_notification_tone) {

            Uri existingUri = Uri.parse(SharedPreferenceManager.instance.getStringFromPreference("notification_uri"));
            String uri = existingUri.toString();
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getResources().getString(ResourceIds.title_notification));
            // "None" means no tone was chosen earlier, so no current selection is passed to the
            // picker; otherwise the stored URI is preselected.
            if (!uri.equals("None")) {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);
            }

            // Request code 111 is matched in onActivityResult.
            startActivityForResult(intent, 111);
            // Stored true while the picker is open and cleared at the start of onActivityResult.
            SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", true);

            // The change flag is set when the picker opens, whether or not a new tone is chosen
            // later.
            SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.change.flag", true);
        } else if (id == IdRes.layout_notification_permission) {

            settingsActivity.showFragment(new NotificationInstructionFragment());

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", false);

        try {

            // A picked URI is stored in its string form, and the label shows its ringtone title.
            if (resultCode == Activity.RESULT_OK && requestCode == 111) {

                if (data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) != null) {
                    SharedPreferenceManager.instance.
                            storeStringInPreference("notification_uri", data.
                                    getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI).toString());
                    toneLabel.setText(getRingtoneTitle(SharedPreferenceManager.instance.getStringFromPreference("notification_uri")));
                }

            }


            // This check runs for any request or result code. A missing picked URI, as when the
            // picker returns silent, stores "None" and shows it. If data itself is null, the call
            // throws and the catch only logs it, leaving the stored tone unchanged.
            if (data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) == null) {
                SharedPreferenceManager.instance.storeStringInPreference("notification_uri", "None");
                toneLabel.setText(SharedPreferenceManager.instance.getStringFromPreference("notification_uri"));
            }


        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    /**
     * Looks the URI up through RingtoneManager, using the host activity as context, and returns
     * that ringtone's display title.
     */
    public final String getRingtoneTitle(String uri) {

        Ringtone ringtone = RingtoneManager.getRingtone(settingsActivity, Uri.parse(uri));

        return ringtone.getTitle(settingsActivity);
    }
}
