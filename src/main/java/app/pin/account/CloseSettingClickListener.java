/*
 * Tap handler that finishes the held PinSetting screen and makes no other change to its state.
 */
package app.pin.account;

import android.view.View;

import com.misarel.pinmodule.PinSetting;

public final class CloseSettingClickListener implements View.OnClickListener {

    final public PinSetting setting;

    public CloseSettingClickListener(PinSetting pinSetting) {
        this.setting = pinSetting;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.setting.finish();
    }
}
