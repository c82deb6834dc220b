package app.chat.connection

import com.talvotra.service.ChatService

/**
 * Runs the service's XMPP connect step.
 */
internal class EstablishConnectionCoroutine(
    private val service: ChatService
) {
    suspend operator fun invoke() {
        service.connectToXMPPServer()
    }
}
