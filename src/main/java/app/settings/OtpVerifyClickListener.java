/*
 * Handles the tap that submits the one-time code in BottomSheetOtpFragment. It shows a blocking
 * progress dialog, builds a Firebase phone credential from the fragment's verification ID and the
 * typed code, stores that credential on the fragment, and starts sign-in with FirebaseAuth. The
 * result goes to an OtpVerifyListener built on the same fragment and registered against the
 * fragment's activity. Everything is read from the fragment's fields, so the dialog, edit texts,
 * verification ID, auth and activity must be set before a click.
 */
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

public final class OtpVerifyClickListener implements View.OnClickListener {
    public final BottomSheetOtpFragment otpFragment;

    @Override
    public final void onClick(View view) {
        // Each null check throws NullPointerException. These four run before the try, so a missing
        // dialog leaves onClick instead of reaching the toast.
        ProgressDialog progressDialog = this.otpFragment.progressDialog;
        if (progressDialog == null) {
            Intrinsics.throwNpe();
        }
        progressDialog.setMessage(otpFragment.getString(R.string.verify_otp));
        ProgressDialog indeterminateDialog = this.otpFragment.progressDialog;
        if (indeterminateDialog == null) {
            Intrinsics.throwNpe();
        }
        indeterminateDialog.setIndeterminate(true);
        ProgressDialog cancelableDialog = this.otpFragment.progressDialog;
        if (cancelableDialog == null) {
            Intrinsics.throwNpe();
        }
        cancelableDialog.setCancelable(false);
        ProgressDialog shownDialog = this.otpFragment.progressDialog;
        if (shownDialog == null) {
            Intrinsics.throwNpe();
        }
        // The dialog is indeterminate and cannot be cancelled, so the user cannot dismiss it while
        // sign-in runs.
        shownDialog.show();
        try {
            BottomSheetOtpFragment fragment = this.otpFragment;
            AppCompatEditText[] editTexts = this.otpFragment.editTexts;
            String otpFromEditTexts;
            // A null editTexts array falls through to the uninitialized-property exception below,
            // which the catch turns into the toast.
            if (editTexts != null) {
                otpFromEditTexts = BottomSheetOtpFragment.getOtpFromEditTexts(fragment, editTexts);
                BottomSheetOtpFragment bottomSheetOtpFragment = this.otpFragment;
                String verificationId = this.otpFragment.verificationId;
                if (verificationId == null) {
                    Intrinsics.throwNpe();
                }
                // The credential is kept on the fragment and then read back from there for
                // sign-in.
                bottomSheetOtpFragment.credential = PhoneAuthProvider.getCredential(verificationId, otpFromEditTexts);
                BottomSheetOtpFragment signInFragment = this.otpFragment;
                PhoneAuthCredential phoneAuthCredential = this.otpFragment.credential;
                if (phoneAuthCredential == null) {
                    Intrinsics.throwNpe();
                }
                FirebaseAuth firebaseAuth = signInFragment.auth;
                if (firebaseAuth == null) {
                    Intrinsics.throwNpe();
                }
                Task task = firebaseAuth.signInWithCredential(phoneAuthCredential);
                Activity activity = signInFragment.activity;
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                // Registering with the activity ties the listener to its lifecycle, so it is
                // dropped when the activity stops. After the return the dialog is still showing,
                // and handling the outcome is left to the completion listener.
                task.addOnCompleteListener(activity, new OtpVerifyListener(signInFragment));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("editTexts");
            throw null;
        } catch (Exception e) {
            LogMessage.e(e);
            AppUtilsKt.showToast(this.otpFragment.activity, "OTP not valid");
            ProgressDialog dismissedDialog = this.otpFragment.progressDialog;
            if (dismissedDialog == null) {
                Intrinsics.throwNpe();
            }
            dismissedDialog.dismiss();
        }
    }

    public OtpVerifyClickListener(BottomSheetOtpFragment bottomSheetOtpFragment) {
        this.otpFragment = bottomSheetOtpFragment;
    }
}
