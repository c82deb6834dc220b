package app.pin.account

import app.call.CallLogUtils
import com.misarel.pinmodule.PinSetting

class LogoutHandleJob(val tinsettings: PinSetting) {

    suspend operator fun invoke(){
        // clearCallLog reads the shared apiCalls field, so it is set first.
        CallLogUtils.apiCalls = tinsettings.apiCalls
        CallLogUtils.clearCallLog(tinsettings)

    }

}
