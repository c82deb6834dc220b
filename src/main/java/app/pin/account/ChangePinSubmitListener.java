/*
 * Reads the old, new and confirm PIN fields of a PinEntryChange into its string fields, checks
 * them, and either saves the change or shows the screen's errorMessage as a toast. If any of the
 * three edit fields is null, a NullPointerException is thrown before any check runs. In
 * "pin_change" mode the old PIN must match storedPin first; validateNewPin then decides whether
 * savePinChange runs.
 */
package app.pin.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.misarel.pinmodule.PinEntryChange;
import com.talvotra.utils.LogMessage;

import java.text.ParseException;

import app.util2.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePinSubmitListener implements View.OnClickListener {

    public final PinEntryChange change;

    public ChangePinSubmitListener(PinEntryChange change) {
        this.change = change;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        AppCompatEditText oldPinEdit = this.change.oldPinEdit;
        if (oldPinEdit != null) {
            this.change.oldPin = String.valueOf(oldPinEdit.getText());
            AppCompatEditText newPinEdit = this.change.newPinEdit;
            if (newPinEdit != null) {
                this.change.newPin = String.valueOf(newPinEdit.getText());
                AppCompatEditText confirmPinEdit = this.change.confirmPinEdit;
                if (confirmPinEdit != null) {
                    this.change.confirmPin = String.valueOf(confirmPinEdit.getText());
                    boolean isValid = true;

                    // The old PIN is compared with storedPin ignoring case; in any other mode this
                    // block is skipped and isValid stays true.
                    if (Intrinsics.areEqual((Object) this.change.mode, (Object)"pin_change")) {
                        if (kotlin.text.StringsKt.equals(this.change.oldPin, this.change.storedPin, true)) {
                            isValid = this.change.validateNewPin();
                        } else {
                            // The errorMessage set here is what the toast on the isValid false
                            // path shows.
                            this.change.errorMessage = "Invalid old pin";
                            isValid = false;
                        }
                    }
                    if (isValid) {
                        // validateNewPin runs here even when it already passed above; when it
                        // fails, the toast shows whatever errorMessage it left.
                        if (this.change.validateNewPin()) {
                            try {
                                // keeps the catch legal: savePinChange does not declare ParseException
                                if (false) {
                                    throw (ParseException) null;
                                }
                                PinEntryChange.savePinChange(this.change);
                            } catch (ParseException e) {
                                // A ParseException is only logged under PinEntryChange's tag; no
                                // toast is shown.
                                LogMessage.e(PinEntryChange.TAG, e.toString());
                            }
                        } else {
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
