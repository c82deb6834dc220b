/*
 * Builds a notification alerts screen where each row flips one preference and then redraws its
 * tick from the stored value. The update methods read preferences and set tick images, row
 * visibility and enabled state. updateSoundTick also writes: when sound is off, it forces
 * vibration off and hides the vibration row. Mute overrides the others: turning it on clears
 * sound, popup and vibration, and updateMuteState then shows them unticked and disables their
 * rows. The popup row is hidden whenever the view is built.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.misarel.activities.SettingsActivity;
import com.talvotra.utils.SharedPreferenceManager;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;

/**
 * Toggles for notification sound, popup, vibration and mute, each kept as a boolean preference.
 * Sound, vibration and mute changes also set "com.talvotra.change.flag"; the popup toggle does
 * not.
 */
public class NotificationAlertsFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound in onViewCreated and used by every update method, so those methods must not run before
     * the view exists.
     */
    public ImageView vibrationTickImage;
    public ImageView soundTickImage;
    public ImageView popupTickImage;

    public ImageView muteTickImage;
    public RelativeLayout vibrationLayout;
    public RelativeLayout popupLayout;
    public RelativeLayout soundLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_notification_alerts, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        soundLayout = (RelativeLayout) view.findViewById(IdRes.layout_notification_sound);
        soundTickImage = (ImageView) view.findViewById(IdRes.image_notification_sound);
        soundLayout.setOnClickListener(this);

        popupLayout = (RelativeLayout) view.findViewById(IdRes.layout_notification_popup);
        popupTickImage = (ImageView) view.findViewById(IdRes.image_notification_popup);
        popupLayout.setOnClickListener(this);

        vibrationLayout = (RelativeLayout) view.findViewById(IdRes.layout_vibration);
        vibrationTickImage = (ImageView) view.findViewById(IdRes.image_vibration);
        vibrationLayout.setOnClickListener(this);

        view.findViewById(IdRes.layout_mute_notification).setOnClickListener(this);
        muteTickImage = (ImageView) view.findViewById(IdRes.image_mute_notification);

        // The popup row is hidden before the ticks are drawn, but updatePopupTick still sets its
        // image.
        popupLayout.setVisibility(View.GONE);

        // Sound is refreshed before vibration because updateSoundTick may store vibration as
        // false. Mute runs last so it can override the other rows.
        updateSoundTick();
        updatePopupTick();
        updateVibrationTick();
        updateMuteState();

    }

    /**
     * Sets the activity title. The host is cast to SettingsActivity, so any other host throws
     * ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SettingsActivity) getActivity()).
                setTitle(getResources().getString(ResourceIds.notification_alert));
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == IdRes.layout_notification_sound) {
            // Each toggle reads the stored value, stores its negation and redraws. For example,
            // sound stored true becomes false, and updateSoundTick then hides the vibration row
            // and stores vibration false.
            SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.notification_sound",
                    !(SharedPreferenceManager.instance.getBooleanFromPreference(
                            "com.talvotra.notification_sound")));
            SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.change.flag", true);
            updateSoundTick();

        } else if (id == IdRes.layout_notification_popup) {
            SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.notification_popup",
                    !(SharedPreferenceManager.instance.getBooleanFromPreference(
                            "com.talvotra.notification_popup")));

            updatePopupTick();

        } else if (id == IdRes.layout_vibration) {
            SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.vibration",
                    !(SharedPreferenceManager.instance.getBooleanFromPreference(
                            "com.talvotra.vibration")));
            SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.change.flag", true);

            updateVibrationTick();

        } else if (id == IdRes.layout_mute_notification) {

            // When mute is currently off, sound, popup and vibration are all stored false before
            // mute flips to true. Unmuting restores only sound, so popup and vibration stay false
            // and the vibration row reappears unticked.
            if (!SharedPreferenceManager.instance.getBooleanFromPreference(
                    "com.talvotra.mute_notification")) {
                SharedPreferenceManager.instance.storeBooleanInPreference(
                        "com.talvotra.notification_sound", false);
                SharedPreferenceManager.instance.storeBooleanInPreference(
                        "com.talvotra.notification_popup", false);
                SharedPreferenceManager.instance.storeBooleanInPreference(
                        "com.talvotra.vibration", false);
            } else {
                SharedPreferenceManager.instance.storeBooleanInPreference(
                        "com.talvotra.notification_sound", true);
                // This redraw re-shows the vibration row while mute is still stored true;
                // updateMuteState below then re-enables the rows.
                updateSoundTick();
            }
            // The flip happens after the branch above has read the old value, so that branch sees
            // the state before the tap.
            SharedPreferenceManager.instance.
                    storeBooleanInPreference("com.talvotra.mute_notification",
                            !(SharedPreferenceManager.instance.
                                    getBooleanFromPreference("com.talvotra.mute_notification")));
            SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.change.flag", true);

            updateMuteState();
        }
    }

    /**
     * Redraws from the mute preference. When muted, every other tick shows unselected and the
     * three rows are disabled, so taps on them do not reach onClick. When unmuted, only the mute
     * tick and the enabled state change, leaving the other ticks as their own update methods drew
     * them.
     */
    public final void updateMuteState() {
        if (SharedPreferenceManager.instance.getBooleanFromPreference(
                "com.talvotra.mute_notification")) {
            muteTickImage.setImageResource(DrawableIds.ic_selected_tick);
            vibrationTickImage.setImageResource(DrawableIds.ic_unselected_tick);
            vibrationLayout.setVisibility(View.GONE);
            popupTickImage.setImageResource(DrawableIds.ic_unselected_tick);
            soundTickImage.setImageResource(DrawableIds.ic_unselected_tick);
            popupLayout.setEnabled(false);
            soundLayout.setEnabled(false);
            vibrationLayout.setEnabled(false);
        } else {
            muteTickImage.setImageResource(DrawableIds.ic_unselected_tick);
            popupLayout.setEnabled(true);
            soundLayout.setEnabled(true);
            vibrationLayout.setEnabled(true);
        }

    }

    /**
     * When sound is on, the vibration row is shown and its tick redrawn. When sound is off, the
     * row is hidden and vibration is stored false, so this call can change preferences as well as
     * the view.
     */
    public final void updateSoundTick() {
        if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.notification_sound")) {
            soundTickImage.setImageResource(DrawableIds.ic_selected_tick);
            vibrationLayout.setVisibility(View.VISIBLE);
            updateVibrationTick();
        } else {
            soundTickImage.setImageResource(DrawableIds.ic_unselected_tick);
            vibrationLayout.setVisibility(View.GONE);
            SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.vibration", false);
        }
    }

    /**
     * The popup and vibration ticks only mirror their stored booleans and never write preferences.
     */
    public final void updatePopupTick() {
        if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.notification_popup")) {
            popupTickImage.setImageResource(DrawableIds.ic_selected_tick);
        } else {
            popupTickImage.setImageResource(DrawableIds.ic_unselected_tick);
        }
    }

    public final void updateVibrationTick() {
        if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.vibration")) {
            vibrationTickImage.setImageResource(DrawableIds.ic_selected_tick);
        } else {
            vibrationTickImage.setImageResource(DrawableIds.ic_unselected_tick);
        }
    }
}
