/*
 * Key listener for a row of OTP input boxes. When delete is pressed in an empty box, focus moves
 * back to the previous box. It returns false so the key event still reaches the field's own
 * handling.
 */
package app.call;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public final class OtpBackspaceListener implements View.OnKeyListener {
    public final int index;
    public final AppCompatEditText[] editTexts;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only an already empty box moves focus back; a box with text lets the delete remove
            // its character first.
            boolean empty = String.valueOf(this.editTexts[this.index].getText()).length() == 0;
            if (empty && this.index != 0) {
                this.editTexts[this.index - 1].requestFocus();
            }
        }
        return false;
    }

    public OtpBackspaceListener(int index, AppCompatEditText[] editTexts) {
        this.index = index;
        this.editTexts = editTexts;
    }
}
