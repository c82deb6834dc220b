package in.aabhasjindal.otptextview;

/** Stand-in for the aabhasjindal OtpTextView library's OTPListener (see OtpTextView). */
public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
