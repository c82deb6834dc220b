/*
 * Resets the current OTP box of its watcher to the normal square background. It also moves focus
 * to the previous box, unless the current one is the first.
 */
package app.call;

import app.chat.DrawableIds;

public final class  OtpFocusRunnable implements Runnable {
    @Override
    public final void run() {
        OtpTextWatcher owner = this.owner;
        // At index 0 there is no previous box, so only the background is reset.
        if (owner.currentIndex != 0) {
            owner.editTexts[owner.currentIndex].setBackgroundResource(DrawableIds.otp_square_bg);
            owner.editTexts[owner.currentIndex - 1].requestFocus();
            return;
        }
        owner.editTexts[owner.currentIndex].setBackgroundResource(DrawableIds.otp_square_bg);
    }

    public OtpFocusRunnable(OtpTextWatcher owner) {
        this.owner = owner;
    }

    public final OtpTextWatcher owner;
}
