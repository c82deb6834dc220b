/*
 * Parses each incoming message stanza and routes the result to the listeners held by
 * XmppChatManager, or to its static group and chat-state handlers. A carbon is a sent or delivered
 * element in urn:xmpp:carbons:2. It is unwrapped to its forwarded message and handled in its own
 * branch, which returns before the direct-message logic. On the direct path, error messages are
 * dropped and normal messages go to group handling. The rest pass through an else-if chain in
 * which the first matching extension wins. Most sender ids given to callbacks are the
 * getFirstPathSegment of the from address.
 */
package app.chat.xmpp;

import com.talvotra.model.Roster;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.Utils;

import app.chat.store.DataCleaner;
import app.chat.dispatch.ErrorLogger;
import app.chat.model.CarbonReceivedExtension;
import app.chat.model.CarbonSentExtension;
import app.chat.model.ClearMessageExtension;
import app.chat.model.DeliveredReceipt;
import app.chat.model.FavouriteReceipt;
import app.chat.model.RecallReceipt;
import app.chat.model.SeenReceipt;
import app.chat.model.SocketRecallReceipt;
import app.chat.model.TimestampExtension;
import app.chat.model.UserBlockedReceipt;
import app.chat.model.AcknowledgeReceipt;
import app.util2.AppUtilsKt;

import java.util.ArrayList;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.Jid;

/**
 * Stanza Listener for single chat message parser.
 */
public class ChatMessageListener implements StanzaListener {
    /**
     * Used to read the signed-in user's address, which is compared with senders to pick out this
     * account's own receipts.
     */
    public final XMPPTCPConnection connection;
    /**
     * Shared hub whose listener fields and messageDispatcher receive every parsed result. Several
     * branches call its listeners without checking for null, so those listeners must be set before
     * stanzas arrive.
     */
    public final XmppChatManager chatHub;

    /**
     * Initialize ChatMessageListener
     *
     * @param hub        - managerInstance
     * @param connection - XMPPTCPConnection
     */
    public ChatMessageListener(XmppChatManager hub, XMPPTCPConnection connection) {
        this.chatHub = hub;
        this.connection = connection;
    }


    /**
     * Parse the message stanza from the server and send the result through the callbacks.
     */
    @Override
    public void processStanza(Stanza packet) {

        // Any stanza that is not a Message throws ClassCastException at this cast.
        org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) packet;
        org.jivesoftware.smack.packet.Message msg;
        // Which of the two carbon children matched decides both the cast below and the flag passed
        // to the dispatcher.
        ExtensionElement carbon = packet.getExtension("sent", "urn:xmpp:carbons:2");
        ExtensionElement delivered = packet.getExtension("delivered","urn:xmpp:carbons:2");
        if(carbon != null || delivered != null){
            // Message carbons: the actual message is the forwarded packet
            if(delivered != null) {
                // A lookup by namespace alone returns the first carbons:2 extension. For a
                // delivered carbon, that extension has to be a CarbonReceivedExtension for this
                // cast to hold.
                CarbonReceivedExtension sent = (CarbonReceivedExtension) packet.getExtension("urn:xmpp:carbons:2");
                // From here on, msg is the forwarded inner message and message is still the outer
                // wrapper. The type checks below read the wrapper, while parsing reads msg.
                msg = (org.jivesoftware.smack.packet.Message) sent.forwarded.getForwardedPacket();
            }else{
                CarbonSentExtension sent = (CarbonSentExtension) packet.getExtension("urn:xmpp:carbons:2");
                msg = (org.jivesoftware.smack.packet.Message) sent.forwarded.getForwardedPacket();
            }
            if (message.getType() == org.jivesoftware.smack.packet.Message.Type.error) {
                return;
            }

            // Normal-type wrappers count as group traffic. Passing true marks them as carbons, and
            // the direct path passes false instead.
            if (message.getType() == org.jivesoftware.smack.packet.Message.Type.normal) {
                XmppChatManager.handleGroupMessage(chatHub, msg, connection, true);
                return;
            }

            if (message.getType() == org.jivesoftware.smack.packet.Message.Type.headline) {
                // Headline wrappers are not returned early, so after the chat-state handler the
                // same msg continues into the body, receipt and call checks.
                XmppChatManager.handleChatState(chatHub, msg);
            }
            // A body marks a chat message. Without a body, a receipts extension is looked for. The
            // call checks further down run in either case.
            if (msg.getBody() != null) {
                TimestampExtension time = (TimestampExtension) msg.getExtension("timestamp", "urn:xmpp:messagetime");
                // The forwarded message needs a timestamp extension, and its time string becomes
                // the message time.
                String msgTime = time.time;
                // The dispatcher flag is true for a sent carbon and false for a delivered one.
                // Broadcast details are forwarded only for sent carbons, and all three are null
                // when no content element is present.
                if(carbon != null) {
                    // This finds the content element by namespace only, so any element in
                    // urn:xmpp:content would match the cast.
                    ChatContentElement chatContent = (ChatContentElement) msg.getExtension("urn:xmpp:content");
                    if (chatContent != null) {

                        chatHub.messageDispatcher.dispatchMessageWithFlag(msg, msgTime, chatHub.messageListener, true, chatContent.broadcastMsgId, chatContent.broadcastId, chatContent.messageType);
                    } else {
                        chatHub.messageDispatcher.dispatchMessageWithFlag(msg, msgTime, chatHub.messageListener, true, null, null, null);
                    }
                }else{
                    chatHub.messageDispatcher.dispatchMessageWithFlag(msg, msgTime, chatHub.messageListener, false, null, null, null);

                }
            } else if (msg.getExtension("urn:xmpp:receipts") != null) {

                // The element name of the first receipts extension picks the case. Only delivered,
                // seen, recall and userblocked are handled for carbons, and other names such as
                // logout or favourite produce nothing here.
                String receiptType = msg.getExtension("urn:xmpp:receipts").getElementName();
                switch (receiptType) {
                    case "delivered":
                        TimestampExtension time = (TimestampExtension) msg.getExtension("timestamp", "urn:xmpp:messagetime");
                        DeliveredReceipt received = (DeliveredReceipt) msg.getExtension("delivered", "urn:xmpp:receipts");
                        // Delivered carbons are reported without the own-address filter used on
                        // the direct path. The id comes from the receipt, and the last argument is
                        // the wrapper's stanza id.
                        chatHub.messageListener.onMsgDeliveryReceived(AppUtilsKt.getFirstPathSegment(msg.getFrom().toString()), received.id, time.time, message.getStanzaId());
                        break;
                    case "seen":
                        ExtensionElement timeExtension = msg.getExtension("timestamp", "urn:xmpp:messagetime");
                        // Unlike the delivered case, the timestamp is optional here, and a missing
                        // one gives a null seen time.
                        String seenTime = timeExtension != null ? ((TimestampExtension) timeExtension).time : null;
                        SeenReceipt msgReceipt = (SeenReceipt) msg.getExtension("seen", "urn:xmpp:receipts");
                        chatHub.messageListener.onMsgSeenReceived(AppUtilsKt.getFirstPathSegment(msg.getFrom().toString()), msgReceipt.id, seenTime, message.getStanzaId());
                        // When the wrapper came from this account's own address, the event is also
                        // reported with the inner recipient. In that case both onMsgSeenReceived
                        // and onMsgSeenOnWeb fire for one receipt.
                        if(AppUtilsKt.getFirstPathSegment(packet.getFrom().toString()).equals(AppUtilsKt.getFirstPathSegment(connection.getUser().toString()))){
                            chatHub.messageListener.onMsgSeenOnWeb(AppUtilsKt.getFirstPathSegment(msg.getTo().toString()), msgReceipt.id);
                        }
                        break;
                    case "recall":
                        ExtensionElement recallElement = msg.getExtension("recall", "urn:xmpp:receipts");
                        if (recallElement != null) {
                            RecallReceipt recallExtension = (RecallReceipt) recallElement;
                            // The recall sender is taken from the outer wrapper, not from the
                            // forwarded msg.
                            chatHub.messageListener.onMsgRecall(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()), recallExtension.id);
                        }
                        break;
                    case "userblocked":
                        UserBlockedReceipt unblockReceipt = (UserBlockedReceipt) msg.getExtension("userblocked","urn:xmpp:receipts");
                        // The blocked user and the block type are read from the receipt itself,
                        // not from the sender address.
                        chatHub.profileListener.onUserBlockedOrUnblocked(unblockReceipt.blockedUser,unblockReceipt.type);
                        break;

                }
            }
            // Call extensions are checked after body and receipt handling, so a single carbon can
            // trigger both a message callback and a call callback.
            if (msg.getExtension("call", "urn:xmpp:call") != null) {
                CallElement callStanzaExtension = (CallElement)msg.getExtension("call", "urn:xmpp:call");
                
                // Call carbons whose sender and recipient give the same first path segment are
                // skipped. Others reach callListener with the final flag false, whereas the direct
                // path passes true.
                if (!AppUtilsKt.getFirstPathSegment(msg.getFrom().toString()).equals(AppUtilsKt.getFirstPathSegment(msg.getTo().toString()))) {
                     chatHub.callListener.call(AppUtilsKt.getFirstPathSegment(msg.getFrom().toString()),
                            callStanzaExtension.socketId, callStanzaExtension.callId, callStanzaExtension.callType,callStanzaExtension.callStatus,callStanzaExtension.callerDevice,false);
                }

            } else if (msg.getExtension("mediacall", "urn:xmpp:call") != null) {
                MediaCallElement mediaCallStanzaExtension = (MediaCallElement)msg.getExtension("mediacall", "urn:xmpp:call");

                // Media-call carbons are not filtered by status. They pass true as the carbon flag
                // and use the wrapper's sender. The participants list must be an ArrayList for the
                // cast to succeed.
                chatHub.meetingListener.OnMeetingMessageReceived(mediaCallStanzaExtension.roomId, mediaCallStanzaExtension.callMode,
                        mediaCallStanzaExtension.getCallTime(), mediaCallStanzaExtension.callType,mediaCallStanzaExtension.callStatus, mediaCallStanzaExtension.getSessionStatus(),
                        AppUtilsKt.getFirstPathSegment(message.getFrom().toString()), true,(ArrayList<String>)mediaCallStanzaExtension.participants);
            }
            // Carbons stop here, so none of the direct-message handling below runs for them.
            return;
        }
        // Direct path: error messages are dropped, and normal messages go to group handling with
        // false as the carbon flag.
        if (message.getType() == org.jivesoftware.smack.packet.Message.Type.error) {
            return;
        }

        if (message.getType() == org.jivesoftware.smack.packet.Message.Type.normal) {
            XmppChatManager.handleGroupMessage(chatHub, message, connection, false);
            return;
        }

        if (message.getType() == org.jivesoftware.smack.packet.Message.Type.headline) {
            // Headline chat states are handled here and then fall through. The chat-state branch
            // at the end leaves out headline so these are not reported twice.
            XmppChatManager.handleChatState(chatHub, message);
        }

        // The branches below form a single else-if chain, so only the first match is handled, in
        // this order: call, mediacall, chatrequest, body, receipts, chat states, then
        // register_update.
        String messageBody = message.getBody();
        // Condition to parse media call request/responses
        if (message.getExtension("call", "urn:xmpp:call") != null) {
            CallElement callStanzaExtension = message.getExtension("call", "urn:xmpp:call");
            // Direct call stanzas are not filtered by sender and pass true as the final flag.
            chatHub.callListener.call(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()),
                    callStanzaExtension.socketId, callStanzaExtension.callId, callStanzaExtension.callType,callStanzaExtension.callStatus,callStanzaExtension.callerDevice,true);
        } else if (message.getExtension("mediacall", "urn:xmpp:call") != null) {
            Jid fromId = message.getFrom();
            Jid toId = message.getTo();
            String log = "processStanza: from " + fromId + " to: " + toId;
            MediaCallElement mediaCallStanzaExtension = message.getExtension("mediacall", "urn:xmpp:call");
            String callStatus = mediaCallStanzaExtension.callStatus;
            // Only the listed statuses can reach the meeting listener. Any other status is dropped
            // without a callback.
            if (callStatus.equals("CALLING") || callStatus.equals("ENDED") || callStatus.equals("ENGAGED") || callStatus.equals("BUSY")
                    || callStatus.equals("CARBONENDED") || callStatus.equals("CARBONENGAGED")|| callStatus.equals("CARBONATTEND")
                    || callStatus.equals("RECEIVED") || callStatus.equals("ATTENDED")
                    && !AppUtilsKt.getFirstPathSegment(fromId.toString()).equals(AppUtilsKt.getFirstPathSegment(toId.toString()))) {

                // false marks this as a direct message, the opposite of the flag used in the
                // carbon branch.
                chatHub.meetingListener.OnMeetingMessageReceived(mediaCallStanzaExtension.roomId, mediaCallStanzaExtension.callMode,
                        mediaCallStanzaExtension.getCallTime(), mediaCallStanzaExtension.callType,callStatus, mediaCallStanzaExtension.getSessionStatus(),
                        AppUtilsKt.getFirstPathSegment(message.getFrom().toString()), false,(ArrayList<String>)mediaCallStanzaExtension.participants);
            }
        }else if (message.getExtension("chatrequest", "urn:xmpp:chatrequest") != null) {
            // handling received friend request.
            ChatRequestElement chatRequestStanzaExtension = message.getExtension("chatrequest", "urn:xmpp:chatrequest");
            // Getting friend request type, e.g. 'accept'.
            String friendRequestType = chatRequestStanzaExtension.friendRequestType;

            // Chat request responses are dropped when no requestListener is set.
            if (chatHub.requestListener != null) {

                String userNameToDisplay = null;
                // The display name is chosen as follows. For an unknown_contact roster entry, it
                // is the vCard server user name, or the formatted phone number from the jid when
                // that is null. For any other entry, it is the repository display name.
                Roster rosterItem = DataCleaner.rosterRepository.getRosterByJid(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()));
                if (rosterItem.getIsActiveType() != null && rosterItem.getIsActiveType().equals("unknown_contact")) {
                    if (rosterItem.getVcard().getServerUserName() != null) {
                        userNameToDisplay = rosterItem.getVcard().getServerUserName();
                    } else {
                        userNameToDisplay = Utils.getFormattedPhoneNumber(ChatUtils.getUserFromJid(AppUtilsKt.getFirstPathSegment(message.getFrom().toString())));
                    }
                } else {
                    userNameToDisplay = DataCleaner.rosterRepository.getDisplayName(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()));
                }
                // Any request type other than accept, including unknown ones, produces the text
                // Rejected. For accept, the result is the display name followed by the fixed
                // sentence, with two spaces between them.
                String userStatus = "Rejected";
                // If the received request type is 'accept' , construct the response .
                if (friendRequestType.equals("accept")) {
                    userStatus = "  accepted your chat request, \n Let's start the Conversation";
                    userStatus = userNameToDisplay + userStatus;
                }
                // Callback for handling the friend request .
                chatHub.requestListener.requestResponseCallback(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()), friendRequestType, userStatus);
            }
        }else if (messageBody != null) {
            // Body messages are dispatched only when a messageListener is set.
            if (chatHub.messageListener != null) {
                try {
                    if (message.getBody() != null) {
                        TimestampExtension time = (TimestampExtension) message.getExtension("timestamp", "urn:xmpp:messagetime");
                        ChatContentElement chatContent = (ChatContentElement) message.getExtension("chatcontent", "urn:xmpp:content");
                        // An exception from reading the timestamp or content extension, or from
                        // the dispatch itself, is caught below and logged, and the message is then
                        // not dispatched.
                        chatHub.messageDispatcher.dispatchMessage(message, time.time, chatHub.messageListener, chatContent.broadcastMsgId);
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }

        } else if (message.getExtension("urn:xmpp:receipts") != null) {
            // The element name of the first receipts extension picks the case, and names not
            // listed fall through without any callback.
            switch (message.getExtension("urn:xmpp:receipts").getElementName()) {
                case "delivered":
                    TimestampExtension time = (TimestampExtension) message.getExtension("timestamp", "urn:xmpp:messagetime");
                    DeliveredReceipt received = (DeliveredReceipt) message.getExtension("delivered", "urn:xmpp:receipts");
                    // Delivered and seen receipts sent from this account's own address are
                    // ignored, so only receipts from other users are reported.
                    if(!AppUtilsKt.getFirstPathSegment(message.getFrom().toString()).equals(AppUtilsKt.getFirstPathSegment(connection.getUser().toString())))
                        chatHub.messageListener.onMsgDeliveryReceived(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()), received.id, time.time, message.getStanzaId());
                    break;
                case "seen":
                    SeenReceipt msgReceipt = (SeenReceipt) message.getExtension("seen", "urn:xmpp:receipts");
                    if(!AppUtilsKt.getFirstPathSegment(message.getFrom().toString()).equals(AppUtilsKt.getFirstPathSegment(connection.getUser().toString())))
                    chatHub.messageListener.onMsgSeenReceived(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()), msgReceipt.id, ((TimestampExtension) message.getExtension("timestamp", "urn:xmpp:messagetime")).time, message.getStanzaId());
                    break;
                case "logout":
                    ExtensionElement logoutExtension = message.getExtension("logout", "urn:xmpp:receipts");
                    if (logoutExtension != null) {
                        SocketRecallReceipt socketReceipt = (SocketRecallReceipt) logoutExtension;
                        // The logout receipt carries a socket id, which is passed to
                        // onLogOutCalled.
                        chatHub.connectionListener.onLogOutCalled(socketReceipt.socketId);
                    }
                    break;
            case "recall":
                ExtensionElement extension = message.getExtension("recall", "urn:xmpp:receipts");
                if (extension != null) {
                    RecallReceipt recallExtension = (RecallReceipt) extension;
                    chatHub.messageListener.onMsgRecall(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()), recallExtension.id);
                }
                break;
            case "favourite":
                ExtensionElement favouriteExtension = message.getExtension("favourite", "urn:xmpp:receipts");
                if (favouriteExtension != null) {
                    FavouriteReceipt favouriteReceipt = (FavouriteReceipt) favouriteExtension;
                    // The favourite receipt supplies the message id and the type, and the sender
                    // is the from address's first path segment.
                    chatHub.messageListener.onSetOrUpdateFavouriteMessage(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()), favouriteReceipt.messageId, favouriteReceipt.type);
                }
                break;
                case "acknowledge":
                    AcknowledgeReceipt acknowledgeReceipt = (AcknowledgeReceipt) message.getExtension("acknowledge", "urn:xmpp:receipts");
                    // Unlike the other receipts, this passes the full from address rather than its
                    // first path segment, together with the fixed conversation type chat.
                    chatHub.messageListener.onMsgAcknowledgementReceived(acknowledgeReceipt.id, acknowledgeReceipt.type, acknowledgeReceipt.sentTo,
                            message.getFrom().toString(), "chat");
                    break;
                case "userblocked":
                    // packet and message are the same object, so reading the extension from packet
                    // gives the same result.
                    UserBlockedReceipt unblockReceipt = (UserBlockedReceipt) packet.getExtension("userblocked","urn:xmpp:receipts");
                    chatHub.profileListener.onUserBlockedOrUnblocked(unblockReceipt.blockedUser,unblockReceipt.type);
                    break;
                case "clear_message":
                    ClearMessageExtension clearMessageExtension =(ClearMessageExtension) message.getExtension("clear_message", "urn:xmpp:receipts");
                    // For clear_message with favourite 0, deleteType 1 deletes the recent chat,
                    // deleteType 0 clears its messages, and any other value does nothing. With a
                    // different favourite value nothing happens, because the later checks compare
                    // type against other names.
                    if (clearMessageExtension.type.equals("clear_message") && clearMessageExtension.favourite.equals("0")) {
                        if (clearMessageExtension.deleteType.equals("1")) {
                            chatHub.messageListener.onRecentChatDeleted(clearMessageExtension.removeMessageUser);
                        } else if(clearMessageExtension.deleteType.equals("0")){
                            chatHub.messageListener.onMessagesCleared(clearMessageExtension.removeMessageUser);
                        }
                    } else if (clearMessageExtension.type.equals("delete_message")) {
                        // delete_message passes the receipt's message ids straight to the
                        // listener.
                        chatHub.messageListener.onMessagesDeleted(clearMessageExtension.messageIds);
                    }else if (clearMessageExtension.type.equals("clear_all")) {
                        // For clear_all, deleteType 1 deletes every conversation, and any other
                        // value clears all messages instead.
                        if (clearMessageExtension.deleteType.equals("1")) {
                            chatHub.messageListener.onDeleteAllConversation();
                        }else{
                            chatHub.messageListener.onAllMessagesCleared();
                        }
                    }
                    break;

            }
        } else if (message.getExtension("http://jabber.org/protocol/chatstates") != null && message.getType() != org.jivesoftware.smack.packet.Message.Type.headline) {
            //******Handling chat state********
            ExtensionElement chatState = message.getExtension("http://jabber.org/protocol/chatstates");
            // Only non-headline chat states reach this point. The state is the extension's element
            // name, passed with an empty second argument.
            String userId = AppUtilsKt.getFirstPathSegment(message.getFrom().toString());
            chatHub.messageListener.onTypingStatus(userId, "", chatState.getElementName());

        }else if(packet.getExtension("urn:xmpp:register_update") != null){
            // A register_update extension only notifies the connection listener, using the
            // sender's first path segment.
            String userId = AppUtilsKt.getFirstPathSegment(message.getFrom().toString());
            chatHub.connectionListener.onNotifyUserRegister(userId);
        }
    }
}
