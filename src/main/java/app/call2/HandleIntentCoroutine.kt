/*
 * Lets coroutine code pass an intent to WebRtcCallService.handleMediaCallMessages.
 */
package app.call2

import android.content.Intent
import com.misarel.call.WebRtcCallService

internal suspend fun handleIntentCoroutine(service: WebRtcCallService, intent: Intent) {
    service.handleMediaCallMessages(intent)
}
