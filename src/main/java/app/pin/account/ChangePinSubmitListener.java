package app.pin.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.misarel.pinmodule.PinEntryChange;
import com.talvotra.utils.LogMessage;

import java.text.ParseException;

import app.util2.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the old, new and confirm PIN text, validates it, then saves. If any of the three fields is
 * null, the click ends in an exception.
 */
public final class ChangePinSubmitListener implements View.OnClickListener {

    public final PinEntryChange change;

    public ChangePinSubmitListener(PinEntryChange change) {
        this.change = change;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        AppCompatEditText appCompatEditText = this.change.oldPinEdit;
        if (appCompatEditText != null) {
            this.change.oldPin = String.valueOf(appCompatEditText.getText());
            AppCompatEditText appCompatEditText2 = this.change.newPinEdit;
            if (appCompatEditText2 != null) {
                this.change.newPin = String.valueOf(appCompatEditText2.getText());
                AppCompatEditText appCompatEditText3 = this.change.confirmPinEdit;
                if (appCompatEditText3 != null) {
                    this.change.confirmPin = String.valueOf(appCompatEditText3.getText());
                    boolean booleanValue = true;

                    // oldPin is checked against storedPin only in "pin_change" mode. Other modes
                    // go straight to validating the new PIN.
                    if (Intrinsics.areEqual((Object) this.change.mode, (Object)"pin_change")) {
                        if (kotlin.text.StringsKt.equals(this.change.oldPin, this.change.storedPin, true)) {
                            booleanValue = this.change.validateNewPin();
                        } else {
                            this.change.errorMessage = "Invalid old pin";
                            booleanValue = false;
                        }
                    }
                    // In pin_change mode with a matching old PIN, validateNewPin runs twice, and
                    // both results gate the save.
                    if (booleanValue) {
                        if (this.change.validateNewPin()) {
                            try {
                                // keeps the catch legal: savePinChange does not declare ParseException
                                if (false) {
                                    throw (ParseException) null;
                                }
                                PinEntryChange.savePinChange(this.change);
                            } catch (ParseException e2) {
                                // A ParseException is only logged. No toast is shown on this path.
                                LogMessage.e(PinEntryChange.TAG, e2.toString());
                            }
                        } else {
                            // On failure the toast shows errorMessage. A wrong old PIN sets it to
                            // "Invalid old pin" above.
                            AppUtilsKt.showToast(this.change, this.change.errorMessage);
                        }
                    } else {
                        AppUtilsKt.showToast(this.change, this.change.errorMessage);
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
