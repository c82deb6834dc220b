package app.core.common.util.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS_RETRIEVED broadcast and hands the message (or the time-out) to the helper's
 * callback.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    public final SmsRetrieverHelper helper;

    public SmsBroadcastReceiver(SmsRetrieverHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        SmsRetrieverHelper.SmsRetrieverCallback callback = helper.callback;
        if (extras == null || callback == null) return;
        Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
        if (status == null) return;
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                callback.onOTPDetected(extras.getString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"));
                break;
            case CommonStatusCodes.TIMEOUT:
                callback.onTimeOut();
                break;
            default:
                callback.onOTPRetrieveError(status.getStatusMessage());
        }
    }
}
