/*
 * Handles the result of a Firebase auth task started from BottomSheetOtpFragment. On success it
 * dismisses the host's progress dialog, stops its countdown timer and closes the sheet, then opens
 * PinEntryChange with TYPE "forgot". On failure it dismisses the dialog and logs the error, and it
 * shows a toast only for invalid credentials.
 */
package app.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;

import com.misarel.pinmodule.PinEntryChange;
import com.talvotra.utils.LogMessage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;

import app.chat.ResourceIds;
import app.util2.AppUtilsKt;

import java.util.Objects;

public final class OtpVerifyListener<TResult> implements OnCompleteListener<AuthResult> {
    public final BottomSheetOtpFragment host;

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            ProgressDialog progressDialog = host.progressDialog;
            // progressDialog and countDownTimer are read from the host without null checks, so the
            // host must have created both before the task completes.
            progressDialog.dismiss();
            CountDownTimer countDownTimer = host.countDownTimer;
            countDownTimer.cancel();
            host.dismiss();
            Intent intent = new Intent(host.activity, PinEntryChange.class);
            intent.putExtra("TYPE", "forgot");
            // The early return keeps the failure handling below from running after a success.
            host.startActivity(intent);
            return;
        }
        ProgressDialog progressDialog = host.progressDialog;
        progressDialog.dismiss();
        String tagName = AppUtilsKt.getTagName(host);
        Exception exception = task.getException();
        LogMessage.e(tagName, Objects.requireNonNull(exception.getMessage()));
        // Only an invalid-credentials failure is reported to the user; every other failure is only
        // logged.
        if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
            Activity activity = host.activity;
            AppUtilsKt.showToast(activity, activity.getString(ResourceIds.error_otp_verification));
        } else if (task.getException() instanceof FirebaseTooManyRequestsException) {
        }
    }

    public OtpVerifyListener(BottomSheetOtpFragment host) {
        this.host = host;
    }
}
