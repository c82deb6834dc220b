/*
 * Requests an OTP for the stored mobile number, then on success starts Firebase phone
 * verification. Nothing happens unless the fragment's requestType is "request_otp". The network
 * call is awaited on the caller's dispatcher, and all response handling moves to
 * Dispatchers.Main.immediate because it touches views and toasts. The body status picks the path:
 * "200" starts verification, "401" logs and toasts, any other status rearms the resend link, and a
 * failed HTTP response shows the error state.
 */
package app.settings

import app.base.MisaRelApplication
import app.chat.ResourceIds
import app.util.PreferenceHelper
import app.util2.getTagName
import app.util2.showToast
import com.talvotra.utils.LogMessage
import com.talvotra.utils.SharedPreferenceManager
import com.google.firebase.auth.PhoneAuthProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class OtpRequestCoroutine(private val fragment: BottomSheetOtpFragment) {
    suspend operator fun invoke() {
        //Request for OTP API
        if (fragment.requestType == "request_otp") {
            // Spaces and plus signs are removed, so "+12 345 678" is sent as "12345678".
            val contactNumber = PreferenceHelper.getString("mobile_number")
                .replace(" ", "").replace("+", "")
            val response = fragment.apiService.requestOtp(contactNumber).await()
            withContext(Dispatchers.Main.immediate) {
                if (response.isSuccessful) {
                    // A successful response that lacks a body, status or message throws
                    // NullPointerException at these assertions.
                    val jsonObject = response.body()!!
                    // The status is compared as a string, so a numeric 200 matches "200".
                    val status = jsonObject.status!!.toString()
                    val message = jsonObject.message!!
                    when (status) {
                        "200" -> {
                            MisaRelApplication.getAppContext()
                                .showToast(message)

                            fragment.onOtpSent()

                            // The number is re-read here rather than reused from above, and a plus
                            // is added only if absent, so "12345678" becomes "+12345678".
                            val mobileNumber = SharedPreferenceManager.instance
                                .getStringFromPreference("mobile_number")

                            val finalNumber = StringBuilder()
                            if (!mobileNumber.contains("+")) {
                                finalNumber.append("+")
                            }
                            finalNumber.append(mobileNumber)

                            // The verification timeout in seconds, parsed from a string resource.
                            // A non-numeric value throws NumberFormatException.
                            val timeoutSeconds = fragment.resources
                                .getString(ResourceIds.firebase_auth_timeout_duration).toLong()

                            // phoneAuthCallbacks must be set before this runs, or the !! throws;
                            // resendToken is passed through as is.
                            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                                finalNumber.toString(),
                                timeoutSeconds,
                                TimeUnit.SECONDS,
                                fragment.parentActivity,
                                fragment.phoneAuthCallbacks!!,
                                fragment.resendToken
                            )
                        }

                        "401" -> {
                            LogMessage.e(
                                getTagName(this),
                                "Token refresh error"
                            )

                            MisaRelApplication.getAppContext()
                                .showToast(message)
                        }

                        else -> {
                            fragment.hideProgressBar()
                            // Each non-200, non-401 result replaces the resend click listener,
                            // which reruns this whole request in the fragment's coroutine scope.
                            fragment.resendOtpText!!.setOnClickListener {
                                fragment.launch { invoke() }
                            }

                            MisaRelApplication.getAppContext()
                                .showToast(message)
                        }
                    }
                } else {
                    // An unsuccessful HTTP response ends the loading state and shows the
                    // fragment's error view.
                    fragment.hideProgressBar()
                    fragment.showErrorState()
                    fragment.parentActivity
                        .showToast("Server error, kindly try again later")
                }
            }
        }
    }
}
