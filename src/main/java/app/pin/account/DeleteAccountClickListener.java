/*
 * Starts account deletion from PinSetting by showing its confirm dialog with a yes/no prompt that
 * asks whether to delete the account.
 */
package app.pin.account;

import android.view.View;

import app.chat.ResourceIds;
import app.ui.voice.ConfirmDialog;

import com.misarel.pinmodule.PinSetting;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final PinSetting setting;

    public DeleteAccountClickListener(PinSetting pinSetting) {
        this.setting = pinSetting;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // deleteConfirmed is reset to false before the dialog opens, so it starts false each time
        // the prompt is shown.
        this.setting.deleteConfirmed = false;
        ConfirmDialog confirmDialog = this.setting.confirmDialog;
        if (confirmDialog != null) {
            // The three strings are the message, yes and no labels; a null confirmDialog throws a
            // NullPointerException instead.
            confirmDialog.showDialog(this.setting.getString(ResourceIds.msg_are_you_sure_you_want_to_delete_ac), this.setting.getString(ResourceIds.action_yes),  this.setting.getString(ResourceIds.action_no), ConfirmDialog.DialogType.DIALOG_DUAL, false);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
