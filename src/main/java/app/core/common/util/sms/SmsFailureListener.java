package app.core.common.util.sms;

import com.google.android.gms.tasks.OnFailureListener;

/** The retriever could not start: the callback gets the error, and the OTP is typed by hand. */
public class SmsFailureListener implements OnFailureListener {

    public final SmsRetrieverHelper helper;
    public final SmsRetrieverHelper.SmsRetrieverCallback callback;

    public SmsFailureListener(SmsRetrieverHelper helper, SmsRetrieverHelper.SmsRetrieverCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        callback.onOTPRetrieveError(e.getMessage());
    }
}
