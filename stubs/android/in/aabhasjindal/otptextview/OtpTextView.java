package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Stand-in for the aabhasjindal OtpTextView (not served by the registries here): one numeric field
 * of OTP_LENGTH digits instead of one box per digit. Typing tells the listener; the last digit
 * reports the whole code through onOTPComplete.
 */
public class OtpTextView extends FrameLayout {

    public static final int OTP_LENGTH = 4;

    private final EditText otpChildEditText;
    private OTPListener otpListener;

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        otpChildEditText = new EditText(context);
        otpChildEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        otpChildEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
        addView(otpChildEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        otpChildEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (otpListener == null) return;
                otpListener.onInteractionListener();
                if (s.length() == OTP_LENGTH) otpListener.onOTPComplete(s.toString());
            }
        });
    }

    public String getOTP() {
        return otpChildEditText.getText().toString();
    }

    /** Sets the boxes without telling the listener (the listener may call this itself). */
    public void setOTP(String otp) {
        OTPListener listener = otpListener;
        otpListener = null;
        otpChildEditText.setText(otp);
        otpListener = listener;
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    public void requestFocusOTP() {
        otpChildEditText.requestFocus();
    }
}
