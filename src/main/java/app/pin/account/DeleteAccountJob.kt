/*
 * Calls the logout endpoint from pinSetting's API calls and waits for the reply, then handles the
 * result on the main thread. A successful reply whose message is "Uploaded Successfully" shows a
 * toast. Otherwise status 200 starts LogoutHandleJob, 401 does nothing, and any other status shows
 * the server message. A network exception dismisses the progress dialog and is rethrown. An
 * unsuccessful HTTP reply goes to handleFailedResponse.
 */
package app.pin.account

import app.chat.dispatch.ErrorLogger
import app.util2.handleFailedResponse
import app.util2.showToast
import app.util2.showToastIfNotNull
import com.misarel.pinmodule.PinSetting
import com.talvotra.network.model.DefaultResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class DeleteAccountJob(val pinSetting: PinSetting) {

    suspend operator fun invoke(coroutineScope: CoroutineScope){
        val apiService = pinSetting.apiCalls

        val responseDeferred: Deferred<Response<DefaultResponse>> = apiService.logout()
        // If await throws, the dialog is dismissed on Main before the exception is rethrown, so it
        // is not left on screen.
        val response = try {
            responseDeferred.await()
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) { pinSetting.progressDialog?.dismiss() }
            throw ex
        }
        // Dialog and toast calls run on the main dispatcher.
        withContext(Dispatchers.Main) {

            if(response.isSuccessful){
                val newResponse = (response.body()!!)
                try {
                    pinSetting.progressDialog!!.dismiss()
                    // A null message or a null status throws here, and the outer catch dismisses
                    // the dialog and logs the error.
                    val message = newResponse.message!!
                    pinSetting.progressDialog!!.dismiss()
                    if (message.equals("Uploaded Successfully", true)) {
                        pinSetting.showToastIfNotNull("Log Uploaded Successfully")
                    } else {
                        // Status is turned into a string with toString and compared with the
                        // literals "200" and "401".
                        val status = newResponse.status!!.toString()
                        try {
                            when {

                                "200" == status -> {
                                    /** logout process */
                                    pinSetting.launch(pinSetting.launchContext) {
                                        // Logout runs in a separate coroutine on pinSetting's
                                        // launchContext, so this block does not wait for it.
                                        LogoutHandleJob(pinSetting).invoke()
                                    }
                                }
                                "401" == status -> {

                                }
                                else -> pinSetting.showToast(message)
                            }
                        } catch (ex: Exception) {
                            ErrorLogger.logError(ex)
                        }

                    }
                } catch (ex: Exception) {
                    pinSetting.progressDialog!!.dismiss()
                    ErrorLogger.logError(ex)
                }
            }else{
                pinSetting.progressDialog?.dismiss()
                handleFailedResponse(response)
            }
        }

    }
}
