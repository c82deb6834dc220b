package app.core.common.util.sms;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.ui.security.otp.MessageParser;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The SMS retriever's broadcast reaches the OTP screen's callback (the code, a time-out or an
 * error), and the code is read out of the message.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class SmsRetrieverHelperTest {

    private static final String ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";

    private final List<String> events = new ArrayList<>();

    private SmsRetrieverHelper register() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmsRetrieverHelper helper = new SmsRetrieverHelper(activity);
        helper.intentFilter = new IntentFilter(ACTION);
        helper.receiver = new SmsBroadcastReceiver(helper);
        activity.getApplication().registerReceiver(helper.receiver, helper.intentFilter);
        helper.callback = new SmsRetrieverHelper.SmsRetrieverCallback() {
            @Override public void onOTPDetected(String message) { events.add("otp:" + MessageParser.retrieveOTP(message)); }
            @Override public void onOTPRetrieveError(String errMessage) { events.add("error"); }
            @Override public void onTimeOut() { events.add("timeout"); }
        };
        return helper;
    }

    private static void broadcast(SmsRetrieverHelper helper, int statusCode, String message) {
        Bundle extras = new Bundle();
        extras.putParcelable("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(statusCode));
        if (message != null) extras.putString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", message);
        helper.activity.sendBroadcast(new Intent(ACTION).putExtras(extras));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void retrievedSmsGivesTheCode() {
        SmsRetrieverHelper helper = register();
        broadcast(helper, CommonStatusCodes.SUCCESS, "<#> Your verification code is 4821 FA+9qCX9VSu");
        assertEquals("[otp:4821]", events.toString());
    }

    @Test
    public void timeOutAndErrorsAreReported() {
        SmsRetrieverHelper helper = register();
        broadcast(helper, CommonStatusCodes.TIMEOUT, null);
        broadcast(helper, CommonStatusCodes.API_NOT_CONNECTED, null);
        assertEquals("[timeout, error]", events.toString());
    }

    @Test
    public void releasedHelperHearsNothing() {
        SmsRetrieverHelper helper = register();
        helper.release();
        Bundle extras = new Bundle();
        extras.putParcelable("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(CommonStatusCodes.SUCCESS));
        helper.activity.sendBroadcast(new Intent(ACTION).putExtras(extras));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, events.size());
    }

    @Test
    public void messageWithoutCodeGivesZero() {
        assertEquals("0", MessageParser.retrieveOTP("Welcome to the app"));
        assertEquals("123456", MessageParser.retrieveOTP("Code: 123456."));
    }
}
