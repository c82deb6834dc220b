/*
 * Stand-in XMPP server handling (test sources only) of one-to-one chat messages and their receipts,
 * as the app reads them: the server stamps each chat message and each delivered/seen receipt with
 * the time it passed (<timestamp xmlns="urn:xmpp:messagetime" time="microseconds"/>, each later than
 * the last), and tells the
 * sender it has taken a chat message with an acknowledge receipt
 * (<acknowledge xmlns="urn:xmpp:receipts" id="message id" type="acknowledge" sent_to="receiver"/>).
 */
package stub.xmpp;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

public final class ChatMessageModule extends HandlerModule {

    static final String TIME = "urn:xmpp:messagetime";
    static final String CONTENT = "urn:xmpp:content";

    public ChatMessageModule(ChatServer chat) {
        super(chat, "chat-messages");
        handle(ChatCoreModule.ACTIVITIES, new ClearHandler());
    }

    // Delete for me and starred messages: jabber:iq:user_activities status="delete_message"
    // (message_ids comma-separated) leaves those messages out for the user, and jabber:iq:user_fav
    // status="set_favourite_message" stars message_id for the user, "update_favourite_message"
    // unstars it. Kept per user (bare jid).
    static final String FAVOURITE = "jabber:iq:user_fav";
    public final Map<String, Set<String>> deleted = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> starred = new ConcurrentHashMap<>();

    {
        handle(ChatCoreModule.ACTIVITIES, new DeleteMessagesHandler());
        handle(FAVOURITE, new FavouriteHandler());
    }

    /** The user's set of message ids kept in one of the maps above. */
    public static Set<String> of(Map<String, Set<String>> kept, String user) {
        return kept.computeIfAbsent(user, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    final class DeleteMessagesHandler extends StatusHandler {
        DeleteMessagesHandler() {
            super("delete_message");
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            String ids = stanza.getFirstInnerElement().getAttributeValue("message_ids");
            if (ids == null || ids.isEmpty()) return ChatCoreModule.error(stanza, session, "bad-request");
            String me = ChatServer.user(session);
            for (String id : ids.split(",")) {
                of(deleted, me).add(id);
                of(starred, me).remove(id);
            }
            return ChatCoreModule.result(stanza, session).build();
        }
    }

    final class FavouriteHandler extends QueryHandler {
        FavouriteHandler() {
            super(FAVOURITE);
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            XMLElement query = stanza.getFirstInnerElement();
            String id = query.getAttributeValue("message_id");
            String status = query.getAttributeValue("status");
            String me = ChatServer.user(session);
            if (id == null || id.isEmpty()) return ChatCoreModule.error(stanza, session, "bad-request");
            if ("set_favourite_message".equals(status)) {
                of(starred, me).add(id);
            } else if ("update_favourite_message".equals(status)) {
                of(starred, me).remove(id);
            } else {
                return ChatCoreModule.error(stanza, session, "bad-request");
            }
            return ChatCoreModule.result(stanza, session).build();
        }
    }

    @Override
    public void initialize(ServerRuntimeContext rc) {
        super.initialize(rc);
        wrapRelay(rc, relay -> (receiver, stanza, failure) -> {
            ChatServer.Account sender = stanza.getFrom() == null ? null : chat.account(stanza.getFrom().getBareJID().getFullQualifiedName());
            if (sender != null) sender.lastActive = System.currentTimeMillis();
            Stanza passed = stamp(stanza);
            relay.relay(receiver, passed, failure);
            if (isChatMessage(passed)) {
                acknowledge(passed);
            }
        });
    }

    private static boolean has(Stanza stanza, String name, String namespace) {
        List<XMLElement> found = stanza.getInnerElementsNamed(name, namespace);
        return found != null && !found.isEmpty();
    }

    /** A user's chat message: a body with the app's chatcontent element. */
    static boolean isChatMessage(Stanza stanza) {
        return "message".equals(stanza.getName()) && stanza.getFrom() != null && stanza.getTo() != null
                && has(stanza, "chatcontent", CONTENT) && !stanza.getInnerElementsNamed("body").isEmpty();
    }

    private static boolean isReceipt(Stanza stanza) {
        return "message".equals(stanza.getName()) && stanza.getFrom() != null
                && (has(stanza, "delivered", ChatCoreModule.RECEIPTS) || has(stanza, "seen", ChatCoreModule.RECEIPTS));
    }

    /** Chat messages and delivered/seen receipts get the server's time unless they carry one. */
    private Stanza stamp(Stanza stanza) {
        if ((!isChatMessage(stanza) && !isReceipt(stanza)) || has(stanza, "timestamp", TIME)) {
            return stanza;
        }
        return StanzaBuilder.createClone(stanza, true, null)
                .startInnerElement("timestamp", TIME)
                .addAttribute("time", chat.stamp()).endInnerElement()
                .build();
    }

    /** Tells the sender the server has the message. */
    private void acknowledge(Stanza message) {
        try {
            Entity sender = message.getFrom();
            String receiver = message.getTo().getBareJID().getFullQualifiedName();
            Stanza ack = StanzaBuilder.createMessageStanza(EntityImpl.parse(chat.domain), sender, null, null)
                    .addAttribute("type", "chat")
                    .startInnerElement("acknowledge", ChatCoreModule.RECEIPTS)
                    .addAttribute("id", message.getAttributeValue("id"))
                    .addAttribute("type", "acknowledge")
                    .addAttribute("sent_to", receiver)
                    .endInnerElement().build();
            chat.deliver(local(sender.getBareJID().getFullQualifiedName()), ack);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Per user, the chats the user cleared: the chat's jid and its favourite ("1": starred messages kept). */
    public final java.util.Map<String, java.util.Map<String, String>> cleared = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * status="clear_message" (the app's clear chat, com.contus.clear.messages): the user's chat
     * with remove_user (a jid's local part) is cleared, the starred messages kept when favourite
     * is "1"; the server notes it and answers with a result.
     */
    final class ClearHandler extends StatusHandler {
        ClearHandler() {
            super("clear_message");
        }

        @Override
        protected Stanza handleSet(org.apache.vysper.xmpp.stanza.IQStanza stanza, ServerRuntimeContext rc,
                org.apache.vysper.xmpp.server.SessionContext session) {
            XMLElement query = stanza.getFirstInnerElement();
            String other = query.getAttributeValue("remove_user");
            if (other == null || other.isEmpty()) return ChatCoreModule.error(stanza, session, "bad-request");
            cleared.computeIfAbsent(ChatServer.user(session), user -> new java.util.concurrent.ConcurrentHashMap<>())
                    .put(other.contains("@") ? other : other + "@" + chat.domain, String.valueOf(query.getAttributeValue("favourite")));
            return ChatCoreModule.result(stanza, session).build();
        }
    }
}
