package app.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.CancellationException;

import javax.inject.Inject;

import app.R;
import app.network.ApiCalls;
import app.util2.AppUtilsKt;
import dagger.android.support.AndroidSupportInjection;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Bottom sheet that asks the chat server for an OTP (OtpRequestCoroutine), starts the phone
 * verification (PhoneVerificationCallbacks fill verificationId, resendToken and smsCode) and checks
 * the six entered digits (OtpVerifyClickListener, OtpVerifyListener).
 */
public final class BottomSheetOtpFragment extends BottomSheetDialogFragment implements CoroutineScope {

    /** Resend is offered again after this many milliseconds. */
    private static final long RESEND_DELAY = 60000L;

    @Inject
    public ApiCalls apiService;

    /** Only "request_otp" makes OtpRequestCoroutine ask the server for a code. */
    public String requestType = "request_otp";

    public Activity activity;
    public Activity parentActivity;
    public FirebaseAuth auth;
    public PhoneAuthCredential credential;
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks phoneAuthCallbacks;
    public PhoneAuthProvider.ForceResendingToken resendToken;
    public String verificationId;
    public String smsCode;
    public AppCompatEditText[] editTexts;
    public TextView resendOtpText;
    public ProgressDialog progressDialog;
    public CountDownTimer countDownTimer;
    private ProgressBar progressBar;
    private TextView errorText;
    private final Job job = JobKt.Job(null);

    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain().plus(job);
    }

    /** Joins the digits of the boxes in order; an empty box adds nothing. */
    public static String getOtpFromEditTexts(BottomSheetOtpFragment fragment, AppCompatEditText[] editTexts) {
        StringBuilder otp = new StringBuilder();
        for (AppCompatEditText editText : editTexts) {
            otp.append(String.valueOf(editText.getText()).trim());
        }
        return otp.toString();
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        activity = (Activity) context;
        parentActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_otp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editTexts = new AppCompatEditText[]{view.findViewById(R.id.otp_digit_1), view.findViewById(R.id.otp_digit_2),
                view.findViewById(R.id.otp_digit_3), view.findViewById(R.id.otp_digit_4),
                view.findViewById(R.id.otp_digit_5), view.findViewById(R.id.otp_digit_6)};
        resendOtpText = view.findViewById(R.id.text_resend_otp);
        progressBar = view.findViewById(R.id.progress_otp);
        errorText = view.findViewById(R.id.text_otp_error);
        auth = FirebaseAuth.getInstance();
        progressDialog = new ProgressDialog(activity);
        phoneAuthCallbacks = new PhoneVerificationCallbacks(this);
        view.findViewById(R.id.button_verify_otp).setOnClickListener(new OtpVerifyClickListener(this));
        BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new OtpRequestCoroutine(this).invoke(continuation));
    }

    /** The code is on its way: the spinner goes and resend waits for the countdown. */
    public void onOtpSent() {
        hideProgressBar();
        errorText.setVisibility(View.GONE);
        resendOtpText.setEnabled(false);
        countDownTimer = new CountDownTimer(RESEND_DELAY, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                resendOtpText.setEnabled(true);
            }
        }.start();
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    public void showErrorState() {
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        job.cancel(new CancellationException(AppUtilsKt.getTagName(this) + " onDetach"));
        super.onDetach();
    }
}
