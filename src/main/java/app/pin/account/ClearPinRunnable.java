/*
 * Runnable that empties the PinActivity's pinEdit field, so the clearing can be posted to run
 * later.
 */
package app.pin.account;

import android.widget.EditText;

import com.misarel.pinmodule.PinActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ClearPinRunnable implements Runnable {
    public final PinActivity activity;

    public ClearPinRunnable(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditText editText = activity.pinEdit;
        // An unset pinEdit raises an uninitialized-property exception naming "pinEdit" instead of
        // clearing.
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pinEdit");
            throw null;
        }
        editText.setText("");
    }
}
