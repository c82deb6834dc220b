package app.core.common.util.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Holds what the OTP screen needs for the Play services SMS retriever: the receiver and filter it
 * registers on the Application, and the callback that gets the message. release unregisters.
 */
public class SmsRetrieverHelper {

    public final Context context;
    public final Activity activity;
    public IntentFilter intentFilter;
    public BroadcastReceiver receiver;
    public SmsRetrieverCallback callback;

    /** The context must be the host Activity. */
    public SmsRetrieverHelper(Context context) {
        this.context = context;
        this.activity = (Activity) context;
    }

    public void release() {
        if (receiver != null) {
            activity.getApplication().unregisterReceiver(receiver);
            receiver = null;
        }
        callback = null;
    }

    public interface SmsRetrieverCallback {
        void onOTPDetected(String message);

        void onOTPRetrieveError(String errMessage);

        void onTimeOut();
    }
}
