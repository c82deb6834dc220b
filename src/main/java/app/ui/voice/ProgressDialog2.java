package app.ui.voice;

import android.app.ProgressDialog;
import android.content.Context;

import app.chat.R;

/**
 * Modal "Please wait" progress dialog of the chat screens; the user cannot cancel it, the screen
 * dismisses it when its request ends.
 */
public class ProgressDialog2 extends ProgressDialog {

    public ProgressDialog2(Context context) {
        super(context);
    }

    public void showProgress() {
        setMessage(getContext().getString(R.string.please_wait));
        setCancelable(false);
        show();
    }

    /**
     * Shows the dialog; TimedDialog adds the timeout that closes it.
     */
    public void startTimeout() {
        showProgress();
    }
}
