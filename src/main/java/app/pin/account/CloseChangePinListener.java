/*
 * Closes the PinEntryChange screen when the view this listener is attached to is tapped, by
 * calling finish on the held activity.
 */
package app.pin.account;

import android.view.View;

import com.misarel.pinmodule.PinEntryChange;

public final class CloseChangePinListener implements View.OnClickListener {
    public final PinEntryChange change;

    public CloseChangePinListener(PinEntryChange pinEntryChange) {
        this.change = pinEntryChange;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.change.finish();
    }
}
