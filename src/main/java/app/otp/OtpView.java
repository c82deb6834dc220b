package app.otp;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Implemented by the OTP activity; OtpController casts its activity to this type, so an activity
 * that does not implement it fails at construction.
 */
public interface OtpView {

    /**
     * Gets the instance of the view.
     *
     * @return The instance of the {@link  Activity}.
     */
    Activity getContext();

    /**
     * Gets otp callbacks.
     *
     * @return the callbacks for Otp
     */
    OtpCallbacks getOtpCallbacks();

    /**
     * Gets mobile number.
     *
     * @return the mobile number entered by user
     */
    String getMobileNumber();

    /**
     * Gets the verification id for the otp.
     *
     * @return the verification id generated for the otp sent.
     */
    String getVerificationId();

    /**
     * Sets the verification id for the otp.
     *
     * @param verificationId the verification id to be used.
     */
    void setVerificationId(String verificationId);

    /**
     * Gets progress dialog.
     *
     * @return the progress dialog instance.
     */
    ProgressDialog getProgressDialog();

    /**
     * Shows the otp sent state.
     */
    void showOtpSentState();

    /**
     * Shows error.
     *
     * @param errorMessage the error message to be notified
     */
    void showError(String errorMessage);

    /**
     * Hide progress dialog.
     */
    void hideProgressDialog();

    /**
     * Show progress dialog.
     */
    void showProgressDialog();

    /**
     * Gets otp fields.
     *
     * @return the otp fields added
     */
    AppCompatEditText[] getOtpFields();

    /**
     * Gets fetched otp.
     *
     * @param fields the fields of otp
     * @return the total otp generated from fields
     */
    String getOtpText(AppCompatEditText[] fields);

    /**
     * Disable otp fields.
     *
     * @param otpFields the otp fields
     */
    void disableOtpFields(AppCompatEditText[] otpFields);

    /**
     * Enable otp fields.
     *
     * @param otpFields the otp fields
     */
    void enableOtpFields(AppCompatEditText[] otpFields);

    /**
     * Clear otp fields.
     *
     * @param otpFields the otp fields
     */
    void clearOtpFields(AppCompatEditText[] otpFields);

    /**
     * Gets country code.
     *
     * @return the selected country code same would be appended with the number for verification.
     */
    String getCountryCode();

    /**
     * Show user has been blocked because of abuse activities
     */
    void showBlockedMessage();

    /**
     * Called when the server sent an empty device token or one matching the stored Firebase token,
     * with the progress dialog showing.
     */
    void proceedToOtpEntry();

    /**
     * Called when the server's device token is non-empty and differs from the stored one, after
     * the progress dialog is hidden.
     */
    void proceedToVerify();
}
