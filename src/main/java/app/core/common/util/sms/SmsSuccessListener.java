package app.core.common.util.sms;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talvotra.utils.LogMessage;

/** The retriever started: the message will come through SmsBroadcastReceiver. */
public class SmsSuccessListener implements OnSuccessListener<Void> {

    public final SmsRetrieverHelper helper;
    public final SmsRetrieverHelper.SmsRetrieverCallback callback;

    public SmsSuccessListener(SmsRetrieverHelper helper, SmsRetrieverHelper.SmsRetrieverCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void unused) {
        LogMessage.d("SmsRetrieverHelper", "SMS retriever started");
    }
}
