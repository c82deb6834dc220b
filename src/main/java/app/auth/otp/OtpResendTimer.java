/*
 * Countdown for the OTP verification screen. On each tick it writes the remaining time into the
 * fragment's timer text. When it ends, it either offers another resend or closes the flow,
 * depending on the fragment's resendCount. Fewer than three shows the resend link and restarts SMS
 * retrieval; otherwise a contact-support message replaces the timer and the verification controls
 * are hidden. It works directly on the fragment's views and fields.
 */
package app.auth.otp;

import android.os.CountDownTimer;
import android.view.View;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.otp.VerifyOtpFragment;

import app.util.NetworkUtils;

import java.util.concurrent.TimeUnit;

/**
 * countdown timer for OTP request
 */
public class OtpResendTimer extends android.os.CountDownTimer {
    public final VerifyOtpFragment fragment;

    public OtpResendTimer(VerifyOtpFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);


        this.fragment = fragment;

    }

    @Override
    public void onFinish() {

        // Both branches release the SMS receiver and cancel the fragment's resendTimer if one is
        // set.
        if (fragment.resendCount < 3) {
            fragment.txtTimer.setVisibility(View.GONE);
            fragment.llResend.setVisibility(View.VISIBLE);
            fragment.smsReceiver.release();

            if (fragment.resendTimer != null) {
                fragment.resendTimer.cancel();

            }

                //Auto retrieve SMS
            fragment.startSmsRetriever();

        } else {
            //Display contact support
            fragment.txtTimer.setText(fragment.getString(R.string.contact_support));
            fragment.txtTimer.setVisibility(View.VISIBLE);
            fragment.txtTimer.setTextColor(fragment.getResources().getColor(R.color.wak_red));
            fragment.smsReceiver.release();
            //Hide resend link and verify Button
            fragment.llResend.setVisibility(View.GONE);
            NetworkUtils.hideKeyboard(fragment.getActivity());
            fragment.btnVerify.setVisibility(View.GONE);
            //Stop resend Timer
            if (fragment.resendTimer != null) {
                fragment.resendTimer.cancel();

            }
            fragment.otpView.setClickable(false);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are the remainder after whole minutes: 125000 ms gives 2 minutes and 125 - 120 =
        // 5 seconds, shown as "2 min 5 sec".
        fragment.txtTimer.setText(new StringBuilder().append(String.format("%d min %d sec",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds
                        (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))).toString()
        );
    }
}
