/*
 * Handles a tap by asking the held PinSetting to open its PIN screen in "CHANGE" mode, passing
 * false as the second argument.
 */
package app.pin.account;

import android.view.View;

import com.misarel.pinmodule.PinSetting;

public final class ChangePinClickListener implements View.OnClickListener {
    public final PinSetting setting;

    public ChangePinClickListener(PinSetting pinSetting) {
        this.setting = pinSetting;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.setting.openPinScreen("CHANGE", false);
    }
}
