/*
 * Reads the stored login state and credentials. When the user is logged in, it builds connection
 * settings, creates a chat manager wired to the service's listeners, and configures a Smack
 * XMPPTCPConnection stored in ChatService.connection. Stanza listeners for profile responses, user
 * activity, block/unblock, presence and incoming messages are attached first. Then roster loading
 * at login is turned off, automatic reconnection is enabled, and service.connectToXMPPServer() is
 * called. On a stringprep failure, or when not logged in, isXmppPreparing is cleared and no
 * connect is attempted.
 */
package app.chat.connection

import com.talvotra.chat.models.ConnectionSettings
import com.talvotra.service.ChatService
import com.talvotra.utils.ChatUtilsOperations
import com.talvotra.utils.Constants
import com.talvotra.utils.LogMessage
import com.talvotra.utils.SharedPreferenceManager

import app.chat.xmpp.ChatMessageListener
import app.chat.xmpp.PresenceListener
import app.chat.xmpp.XmppChatManager
import app.chat.dispatch.ErrorLogger
import app.chat.dispatch.MessageDispatcher
import chat.xmpp.filter.BlockUnblockDuplicateFilter
import chat.xmpp.filter.BlockUnblockFilter
import chat.xmpp.filter.ProfileResponseFilter
import chat.xmpp.filter.UserActivityFilter

import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.SASLAuthentication
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration

/**
 * Prepares the Smack connection, listeners, and managers before the connect task starts.
 */
internal class PrepareConnectionCoroutine(
    private val service: ChatService
) {
    suspend operator fun invoke() {
        LogMessage.d(ChatService.TAG, "START prepareXMPPConnection")
        val userName = SharedPreferenceManager.instance.getStringFromPreference(
            "username"
        )

        var resource = SharedPreferenceManager.instance.getStringFromPreference(
            "resource"
        )

        // The branch depends on the is_logged_in flag alone; the username and password are read
        // but not checked for emptiness here.
        if (SharedPreferenceManager.instance.getBooleanFromPreference(
                "is_logged_in"
            )
        ) {
            LogMessage.d(ChatService.TAG, "Preparing XMPP connection")
            val connectionSettings = ConnectionSettings().apply {
                xmppDomain = Constants.getDomain(service.context)
                xmppHost = Constants.getChatDomain(service.context)
                // If the port string does not parse, the exception is only logged and xmppPort
                // keeps whatever value ConnectionSettings starts with.
                try {
                    xmppPort =
                        Integer.parseInt(Constants.getChatPort(service.context))
                } catch (e: NumberFormatException) {
                    LogMessage.d(
                        ChatService.TAG,
                        "prepareXMPPConnection NumberFormatException " + e.message
                    )
                }

                this.userName = userName
                this.password = SharedPreferenceManager.instance.getStringFromPreference(
                    "password"
                )
                // A null or empty stored resource is replaced by a random string that is also
                // persisted, so later preparations reuse the same resource instead of generating a
                // new one each time.
                resource = if (resource.isNullOrEmpty()) {
                    ChatUtilsOperations().generateRandomString().also {
                        SharedPreferenceManager.instance.storeStringInPreference(
                            "resource", it
                        )
                    }
                } else resource
                //                set resource
                this.xmppResource = resource
            }
            // The service is registered as every listener of a fresh manager, which replaces any
            // previous controller; the code below reads it back through service.controller!!.
            service.controller = XmppChatManager().apply {
                profileListener = service
                messageListener = service
                groupEventListener = service
                broadcastListener = service
                connectionListener = service
            }
            val xmppSender = service.controller!!
            val builder = XMPPTCPConnectionConfiguration.builder()

            try {
                builder.apply {
                    setResource(connectionSettings.xmppResource)
                    setXmppDomain(connectionSettings.xmppDomain)
                    setHost(connectionSettings.xmppHost)
                    setPort(connectionSettings.xmppPort)
                    setDebuggerEnabled(false)
                    setSendPresence(false)
                }
                xmppSender.messageDispatcher = MessageDispatcher()
                // A null username or password becomes an empty string, so setUsernameAndPassword
                // always receives non-null values.
                builder.setUsernameAndPassword(
                    if (connectionSettings.userName == null) ""
                    else connectionSettings.userName,
                    if (connectionSettings.password != null) connectionSettings.password else ""
                )
                // These SASL calls change Smack's global mechanism lists, so they affect every
                // connection in the process and not only this one.
                SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5")
                SASLAuthentication.unBlacklistSASLMechanism("SCRAM-SHA-1")
                xmppSender.registerProviders()

                ChatService.connection = XMPPTCPConnection(builder.build()).apply {
                    setUseStreamManagement(true)
                    setUseStreamManagementResumption(true)
                    addAsyncStanzaListener(
                        xmppSender.ContactInfoListener(),
                        ProfileResponseFilter()
                    )
                    addAsyncStanzaListener(
                        xmppSender.ReconnectListener(),
                        UserActivityFilter()
                    )
                    // Two separate SelfPresenceListener instances are added, one per block/unblock
                    // filter, so a stanza matching both filters is handled by both.
                    addAsyncStanzaListener(
                        xmppSender.SelfPresenceListener(this),
                        BlockUnblockFilter()
                    )
                    addAsyncStanzaListener(
                        xmppSender.SelfPresenceListener(this),
                        BlockUnblockDuplicateFilter()
                    )
                }
            } catch (e: org.jxmpp.stringprep.XmppStringprepException) {
                // Invalid domain, host or resource strings end preparation here: the connection is
                // cleared, the preparing flag is reset, and the method returns without connecting.
                ErrorLogger.logError(e)
                ChatService.connection = null
                service.isXmppPreparing.set(false)
                return
            }

            ChatService.connection?.apply {
                // replyTimeout is in milliseconds, so 20000 means waiting up to 20 seconds for a
                // reply.
                replyTimeout = 20000L
                addConnectionListener(service)
            }
            val presenceFilter = StanzaTypeFilter(Presence::class.java)
            ChatService.connection?.let {
                it.addAsyncStanzaListener(PresenceListener(xmppSender, it), presenceFilter)
            }

            val incomingChatFilter = StanzaTypeFilter(Message::class.java)
            try {
                // Messages get a synchronous listener, unlike the async ones above, so Smack
                // handles them one at a time in processing order.
                ChatService.connection!!.addSyncStanzaListener(
                    ChatMessageListener(xmppSender, ChatService.connection!!), incomingChatFilter
                )
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
            xmppSender.apply {
                callListener = service
                meetingListener = service
                requestListener = service
            }
            // These set process-wide defaults for connections created later; this connection
            // already enabled both settings when it was built.
            XMPPTCPConnection.setUseStreamManagementDefault(true)
            XMPPTCPConnection.setUseStreamManagementResumptiodDefault(true)
            val roster = Roster.getInstanceFor(ChatService.connection!!)
            // With this setting, the roster is not fetched automatically when login completes.
            roster.setRosterLoadedAtLogin(false)
            val mReconnectionManager = ReconnectionManager.getInstanceFor(ChatService.connection!!)
            mReconnectionManager.enableAutomaticReconnection()
            // With FIXED_DELAY and a fixed delay of 5 seconds, reconnect attempts after a dropped
            // connection are spaced 5 seconds apart.
            mReconnectionManager.setReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.FIXED_DELAY)
            mReconnectionManager.setFixedDelay(5)
            // The connect step comes only after all listeners and managers are attached, so
            // stanzas that arrive right after login are already routed.
            service.connectToXMPPServer()
        } else {
            LogMessage.d(ChatService.TAG, "userName is empty")
            // When not logged in, the preparing flag is cleared and no connection is created.
            service.isXmppPreparing.set(false)
        }
        LogMessage.d(ChatService.TAG, "END prepareXMPPConnection")
    }
}
