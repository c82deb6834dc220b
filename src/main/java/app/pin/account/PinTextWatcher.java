/*
 * Keeps PinActivity's four PIN indicator views in step with the length of the typed PIN and starts
 * verification once four characters are present. For lengths 1 to 3, the first n filled views are
 * shown, the rest hidden, and the pin views of the unfilled slots are passed to
 * showPinPlaceholders. An empty field, or one longer than four, resets every slot. The
 * before-change and on-change callbacks only check their argument.
 */
package app.pin.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.misarel.pinmodule.PinActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class PinTextWatcher implements TextWatcher {
    public final PinActivity activity;

    public PinTextWatcher(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkParameterIsNotNull(editable, "s");
       
        // Example: after the third digit, length 3 shows filled views 1 to 3, hides filled view 4
        // and passes only pin4 to showPinPlaceholders.
        switch (editable.length()) {
            case 0:
                activity.hideFilledPins(Arrays.asList(activity.getFilledPin1(), activity.getFilledPin2(), activity.getFilledPin3(), activity.getFilledPin4()));
                // pin1 and pin2 are read as fields, so they are checked here and raise an
                // uninitialized-property exception naming the field; pin3 and pin4 come through
                // getters.
                if (activity.pin1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pin1");
                    throw null;
                }
                if (activity.pin2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pin2");
                    throw null;
                }
                activity.showPinPlaceholders(Arrays.asList(activity.pin1, activity.pin2, activity.getPin3(), activity.getPin4()));
                return;
            case 1:
                activity.showFilledPins(Arrays.asList(activity.getFilledPin1()));
                activity.hideFilledPins(Arrays.asList(activity.getFilledPin2(), activity.getFilledPin3(), activity.getFilledPin4()));
                if (activity.pin2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pin2");
                    throw null;
                }
                activity.showPinPlaceholders(Arrays.asList(activity.pin2, activity.getPin3(), activity.getPin4()));
                return;
            case 2:
                activity.showFilledPins(Arrays.asList(activity.getFilledPin1(), activity.getFilledPin2()));
                activity.hideFilledPins(Arrays.asList(activity.getFilledPin3(), activity.getFilledPin4()));
                activity.showPinPlaceholders(Arrays.asList(activity.getPin3(), activity.getPin4()));
                return;
            case 3:
                activity.showFilledPins(Arrays.asList(activity.getFilledPin1(), activity.getFilledPin2(), activity.getFilledPin3()));
                activity.hideFilledPins(Arrays.asList(activity.getFilledPin4()));
                activity.showPinPlaceholders(Arrays.asList(activity.getPin4()));
                return;
            case 4:
                activity.showFilledPins(Arrays.asList(activity.getFilledPin1(), activity.getFilledPin2(), activity.getFilledPin3(), activity.getFilledPin4()));
                // At length 4 no views are hidden and no placeholders are shown; the whole text
                // goes to verifyPin.
                activity.verifyPin(editable.toString());
                return;
            // Any length above four is handled like empty: all filled views are hidden and all
            // four placeholders are passed.
            default:
                activity.hideFilledPins(Arrays.asList(activity.getFilledPin1(), activity.getFilledPin2(), activity.getFilledPin3(), activity.getFilledPin4()));
                if (activity.pin1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pin1");
                    throw null;
                }
                if (activity.pin2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pin2");
                    throw null;
                }
                activity.showPinPlaceholders(Arrays.asList(activity.pin1, activity.pin2, activity.getPin3(), activity.getPin4()));
                return;
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Nothing else is done before or during a change; only afterTextChanged reacts, once the
        // edit is applied.
        Intrinsics.checkParameterIsNotNull(charSequence, "s");
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(charSequence, "s");
    }
}
