/*
 * Click listener that dismisses its dialog on each tap; it holds only the dialog and acts the same
 * as CloseDialogListener.
 */
package app.home.subscribe;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.subscribe_pay_channel.SubscribeChannelFragment;

public class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(SubscribeChannelFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
