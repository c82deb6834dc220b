/*
 * Saves the connection switch's checked state. When the view with id btn_switch_connection
 * toggles, the new value is stored under the "label" preference key, which SettingsFragment reads
 * back in onStart.
 */
package app.settings;

import android.widget.CompoundButton;

import com.talvotra.utils.SharedPreferenceManager;

import app.chat.IdRes;

import org.jetbrains.annotations.NotNull;

public final class ConnectionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final ConnectionSwitchListener INSTANCE = new ConnectionSwitchListener();

    @Override
    public final void onCheckedChanged(@NotNull CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == IdRes.btn_switch_connection) {
            SharedPreferenceManager.instance.storeBooleanInPreference("label", isChecked);
        }
    }
}
