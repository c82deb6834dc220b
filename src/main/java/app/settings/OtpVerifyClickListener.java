package app.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.talvotra.utils.LogMessage;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import app.R;
import app.util2.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Verify-button handler. It shows a non-cancelable progress dialog, builds a phone credential from
 * verificationId and the entered digits, and signs in. OtpVerifyListener receives the result.
 */
public final class OtpVerifyClickListener implements View.OnClickListener {
    public final BottomSheetOtpFragment verifyActivity;

    @Override
    public final void onClick(View view) {
        ProgressDialog progressDialog = this.verifyActivity.progressDialog;
        if (progressDialog == null) {
            // These null checks run outside the try, so a missing progressDialog throws instead of
            // showing the toast.
            Intrinsics.throwNpe();
        }
        progressDialog.setMessage(verifyActivity.getString(R.string.verify_otp));
        ProgressDialog progressDialog2 = this.verifyActivity.progressDialog;
        if (progressDialog2 == null) {
            Intrinsics.throwNpe();
        }
        progressDialog2.setIndeterminate(true);
        ProgressDialog progressDialog3 = this.verifyActivity.progressDialog;
        if (progressDialog3 == null) {
            Intrinsics.throwNpe();
        }
        progressDialog3.setCancelable(false);
        ProgressDialog progressDialog4 = this.verifyActivity.progressDialog;
        if (progressDialog4 == null) {
            Intrinsics.throwNpe();
        }
        progressDialog4.show();
        // Any exception while building the credential or starting sign-in, including a null
        // verificationId, auth or activity, is reported as an invalid OTP and dismisses the
        // dialog.
        try {
            BottomSheetOtpFragment verifyActivity = this.verifyActivity;
            AppCompatEditText[] appCompatEditTextArr = this.verifyActivity.editTexts;
            String otpFromEditTexts;
            if (appCompatEditTextArr != null) {
                otpFromEditTexts = BottomSheetOtpFragment.getOtpFromEditTexts(verifyActivity, appCompatEditTextArr);
                BottomSheetOtpFragment bottomSheetOtpFragment = this.verifyActivity;
                String str = this.verifyActivity.verificationId;
                if (str == null) {
                    Intrinsics.throwNpe();
                }
                bottomSheetOtpFragment.credential = PhoneAuthProvider.getCredential(str, otpFromEditTexts);
                BottomSheetOtpFragment verifyActivity2 = this.verifyActivity;
                PhoneAuthCredential phoneAuthCredential = this.verifyActivity.credential;
                if (phoneAuthCredential == null) {
                    Intrinsics.throwNpe();
                }
                FirebaseAuth firebaseAuth = verifyActivity2.auth;
                if (firebaseAuth == null) {
                    Intrinsics.throwNpe();
                }
                Task task = firebaseAuth.signInWithCredential(phoneAuthCredential);
                Activity activity = verifyActivity2.activity;
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                // The listener is scoped to the activity, so it is removed when that activity
                // stops.
                task.addOnCompleteListener(activity, new OtpVerifyListener(verifyActivity2));
                // On this path the dialog stays visible. Dismissing it here happens only in the
                // catch block.
                return;
            }
            // A null editTexts throws UninitializedPropertyAccessException, a RuntimeException,
            // which the catch below turns into the invalid-OTP toast.
            Intrinsics.throwUninitializedPropertyAccessException("editTexts");
            throw null;
        } catch (Exception e) {
            LogMessage.e(e);
            AppUtilsKt.showToast(this.verifyActivity.activity, "OTP not valid");
            ProgressDialog progressDialog5 = this.verifyActivity.progressDialog;
            if (progressDialog5 == null) {
                Intrinsics.throwNpe();
            }
            progressDialog5.dismiss();
        }
    }

    public OtpVerifyClickListener(BottomSheetOtpFragment bottomSheetOtpFragment) {
        this.verifyActivity = bottomSheetOtpFragment;
    }
}
