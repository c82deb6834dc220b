/*
 * Points CallLogUtils at pinSetting's API calls and then clears the call log, so the assignment
 * must come first.
 */
package app.pin.account

import app.call.CallLogUtils
import com.misarel.pinmodule.PinSetting

class LogoutHandleJob(val pinSetting: PinSetting) {

    suspend operator fun invoke(){
        CallLogUtils.apiCalls = pinSetting.apiCalls
        CallLogUtils.clearCallLog(pinSetting)

    }

}
