/*
 * Stand-in XMPP server handlers (test sources only) for the IQs the app's connection, contacts and
 * blocking send: the roster (jabber:iq:roster: each contact with its vCard inside <profile>),
 * vCards (vcard-temp: get any account's, set one's own, after which the user's sessions get the
 * user's presence with the vCard-update photo hash and the accounts that have the user as a contact
 * get the new vCard pushed), the block list (urn:xmpp:blocking, kept
 * per account, pushed to the user's sessions and told to the blocked user) and the session query
 * (jabber:iq:user_activities status="user_session": answered when the user is signed in elsewhere;
 * status="register_notify": the user's contacts are told to fetch their rosters again)
 * and last activity (jabber:iq:last: 0 seconds while the user is online, else the seconds since the
 * user last sent anything through the server).
 * As the app's chat server does (XEP-0153), a user's available presence carries the photo hash of
 * the user's vCard (<x xmlns="vcard-temp:x:update">); the copy sent back to the user's own sessions
 * has the app fetch its own profile.
 */
package stub.xmpp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.modules.Module;
import org.apache.vysper.xmpp.modules.core.base.handler.DefaultIQHandler;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.components.Component;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

final class ChatCoreModule extends HandlerModule {

    static final String ROSTER = "jabber:iq:roster";
    static final String VCARD = "vcard-temp";
    static final String BLOCKING = "urn:xmpp:blocking";
    static final String ACTIVITIES = "jabber:iq:user_activities";
    static final String RECEIPTS = "urn:xmpp:receipts";
    static final String DISCO_ITEMS = "http://jabber.org/protocol/disco#items";
    static final String LAST = "jabber:iq:last";
    static final String VCARD_UPDATE = "vcard-temp:x:update";

    ChatCoreModule(ChatServer chat) {
        super(chat, "chat-core");
        handle(ROSTER, new RosterHandler());
        handle(VCARD, new VcardHandler());
        handle(BLOCKING, new BlockingHandler());
        handle(ACTIVITIES, new SessionHandler(), new RegisterNotifyHandler());
        handle(DISCO_ITEMS, new ServerItemsHandler());
        handle(LAST, new LastActivityHandler());
        handle("jabber:client", new PushReplyHandler());
    }

    @Override
    public void initialize(ServerRuntimeContext rc) {
        super.initialize(rc);
        wrapRelay(rc, relay -> (receiver, stanza, failure) -> relay.relay(receiver, vcardUpdate(stanza), failure));
    }

    /** A user's available presence with the photo hash of the user's vCard added. */
    private Stanza vcardUpdate(Stanza stanza) {
        if (!"presence".equals(stanza.getName()) || stanza.getAttributeValue("type") != null || stanza.getFrom() == null
                || !stanza.getInnerElementsNamed("x", VCARD_UPDATE).isEmpty()) {
            return stanza;
        }
        ChatServer.Account account = chat.account(stanza.getFrom().getBareJID().getFullQualifiedName());
        if (account == null) return stanza;
        StanzaBuilder b = StanzaBuilder.createClone(stanza, true, null)
                .startInnerElement("x", VCARD_UPDATE).startInnerElement("photo", VCARD_UPDATE);
        String image = account.vcard.get("image");
        if (image != null && !image.isEmpty()) {
            try {
                StringBuilder hash = new StringBuilder();
                for (byte x : java.security.MessageDigest.getInstance("SHA-1").digest(image.getBytes("UTF-8"))) {
                    hash.append(String.format("%02x", x));
                }
                b.addText(hash.toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return b.endInnerElement().endInnerElement().build();
    }

    /**
     * Who answers: the addressee, or for a request without 'to' the sender's own account (Vysper
     * leaves 'from' unset on a client's stanzas, so the session's account is taken).
     */
    static Entity answerer(IQStanza request, SessionContext session) {
        if (request.getTo() != null) return request.getTo();
        if (request.getFrom() != null) return request.getFrom().getBareJID();
        if (session == null) return null;
        try {
            String user = ChatServer.user(session);
            return user.isEmpty() ? null : EntityImpl.parse(user);
        } catch (Exception e) {
            return null;
        }
    }

    /** A result IQ to the sender of a request. */
    static StanzaBuilder result(IQStanza request, SessionContext session) {
        return StanzaBuilder.createIQStanza(answerer(request, session), request.getFrom(), IQStanzaType.RESULT, request.getID());
    }

    static StanzaBuilder result(IQStanza request) {
        return result(request, null);
    }

    static Stanza error(IQStanza request, String condition) {
        return error(request, null, condition);
    }

    static Stanza error(IQStanza request, SessionContext session, String condition) {
        return StanzaBuilder.createIQStanza(answerer(request, session), request.getFrom(), IQStanzaType.ERROR, request.getID())
                .startInnerElement("error", "jabber:client").addAttribute("type", "cancel")
                .startInnerElement(condition, "urn:ietf:params:xml:ns:xmpp-stanzas").endInnerElement()
                .endInnerElement().build();
    }

    /** Writes the account's vCard fields as child elements of the open element. */
    static void vcardFields(StanzaBuilder b, ChatServer.Account account) {
        for (Map.Entry<String, String> field : ChatServer.ordered(account.vcard).entrySet()) {
            b.startInnerElement(field.getKey(), VCARD).addText(field.getValue()).endInnerElement();
        }
    }

    static String text(XMLElement element) {
        return element.getInnerText() == null ? "" : element.getInnerText().getText();
    }

    /** The user's contacts with their profiles; a contact with no account is left out. */
    final class RosterHandler extends QueryHandler {
        RosterHandler() {
            super(ROSTER);
        }

        @Override
        protected Stanza handleGet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            ChatServer.Account me = chat.account(ChatServer.user(session));
            if (me == null) return error(stanza, session, "item-not-found");
            StanzaBuilder b = result(stanza, session).startInnerElement("query", ROSTER);
            for (String jid : chat.roster(me.jid)) {
                ChatServer.Account contact = chat.account(jid);
                if (contact == null) continue;
                b.startInnerElement("item", ROSTER).addAttribute("jid", jid)
                        .addAttribute("subscription", contact.roster.contains(me.jid) ? "both" : "to");
                String name = contact.vcard.get("nickName");
                if (name != null) b.addAttribute("name", name);
                b.startInnerElement("profile", ROSTER).startInnerElement("vCard", VCARD);
                vcardFields(b, contact);
                b.startInnerElement("is_friend", VCARD).addText(me.friends.contains(jid) ? "1" : "0").endInnerElement();
                b.endInnerElement().endInnerElement().endInnerElement();
            }
            return b.endInnerElement().build();
        }
    }

    /** XEP-0012 for a user's bare jid: seconds since the user was last active, 0 while online. */
    final class LastActivityHandler extends QueryHandler {
        LastActivityHandler() {
            super(LAST);
        }

        @Override
        protected Stanza handleGet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            Entity to = stanza.getTo();
            ChatServer.Account account = to == null || !to.isNodeSet() ? null : chat.account(to.getBareJID().getFullQualifiedName());
            if (account == null) return error(stanza, session, "item-not-found");
            long seconds;
            try {
                seconds = chat.isOnline(account.jid) ? 0 : (System.currentTimeMillis() - account.lastActive) / 1000;
            } catch (Exception e) {
                return error(stanza, session, "internal-server-error");
            }
            return result(stanza, session).startInnerElement("query", LAST)
                    .addAttribute("seconds", String.valueOf(seconds)).endInnerElement().build();
        }
    }

    /** vCard of the account the IQ is addressed to (one's own without 'to'); set stores one's own. */
    final class VcardHandler extends QueryHandler {
        VcardHandler() {
            super(VCARD);
        }

        @Override
        protected Stanza handleGet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            Entity to = stanza.getTo();
            String jid = to == null || !to.isNodeSet() ? ChatServer.user(session) : to.getBareJID().getFullQualifiedName();
            ChatServer.Account account = chat.account(jid);
            if (account == null) return error(stanza, session, "item-not-found");
            StanzaBuilder b = result(stanza, session).startInnerElement("vCard", VCARD);
            vcardFields(b, account);
            return b.endInnerElement().build();
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            ChatServer.Account me = chat.account(ChatServer.user(session));
            if (me == null) return error(stanza, session, "item-not-found");
            for (XMLElement field : stanza.getFirstInnerElement().getInnerElements()) {
                me.vcard.put(field.getName(), text(field));
            }
            try {
                // As a server does, the user's sessions get the user's presence with the new vCard's photo hash.
                Entity self = EntityImpl.parse(me.jid);
                chat.deliver(me.jid, vcardUpdate(StanzaBuilder.createPresenceStanza(self, self, null, null, null, null).build()));
                // The accounts that have the user as a contact get the new vCard pushed as a result IQ (the
                // app's vCard listener stores it and redraws the contact's rows; a client answers a pushed
                // set with an error and hands it to no listener).
                for (ChatServer.Account other : chat.accounts.values()) {
                    if (other.jid.equals(me.jid) || !other.roster.contains(me.jid)) continue;
                    StanzaBuilder push = StanzaBuilder.createIQStanza(self, EntityImpl.parse(other.jid), IQStanzaType.RESULT,
                            "push" + java.util.UUID.randomUUID()).startInnerElement("vCard", VCARD);
                    vcardFields(push, me);
                    chat.deliver(other.jid, push.endInnerElement().build());
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return result(stanza, session).build();
        }
    }

    /**
     * XEP-0191: block/unblock change the sender's list and are pushed to all the sender's sessions;
     * the user blocked or unblocked is told with a userblocked message naming the blocker
     * (its user name: the app adds the domain).
     */
    final class BlockingHandler extends QueryHandler {
        BlockingHandler() {
            super(BLOCKING);
        }

        @Override
        protected Stanza handleGet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            ChatServer.Account me = chat.account(ChatServer.user(session));
            if (me == null) return error(stanza, session, "item-not-found");
            StanzaBuilder b = result(stanza, session).startInnerElement("blocklist", BLOCKING);
            for (String jid : chat.blocks(me.jid)) {
                b.startInnerElement("item", BLOCKING).addAttribute("jid", jid).endInnerElement();
            }
            return b.endInnerElement().build();
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            ChatServer.Account me = chat.account(ChatServer.user(session));
            XMLElement request = stanza.getFirstInnerElement();
            boolean block = "block".equals(request.getName());
            if (me == null || !(block || "unblock".equals(request.getName()))) return error(stanza, session, "bad-request");
            List<String> jids = new ArrayList<>();
            for (XMLElement item : request.getInnerElementsNamed("item")) {
                String jid = ChatServer.bare(item.getAttributeValue("jid"));
                if (block) {
                    if (jid.equals(me.jid)) return error(stanza, session, "not-acceptable");
                    me.blocked.add(jid);
                } else {
                    me.blocked.remove(jid);
                }
                jids.add(jid);
            }
            if (!block && jids.isEmpty()) {
                jids.addAll(chat.blocks(me.jid));
                me.blocked.clear();
            }
            try {
                Entity self = EntityImpl.parse(me.jid);
                for (SessionContext other : chat.sessions(me.jid)) {
                    StanzaBuilder push = StanzaBuilder.createIQStanza(self, self, IQStanzaType.SET, "push" + other.nextSequenceValue())
                            .startInnerElement(request.getName(), BLOCKING);
                    for (String jid : jids) push.startInnerElement("item", BLOCKING).addAttribute("jid", jid).endInnerElement();
                    other.getResponseWriter().write(push.endInnerElement().build());
                }
                for (String jid : jids) {
                    if (chat.account(jid) == null) continue;
                    chat.deliver(jid, StanzaBuilder.createMessageStanza(self, EntityImpl.parse(jid), MessageStanzaType.CHAT, null, null)
                            .startInnerElement("userblocked", RECEIPTS)
                            .addAttribute("type", block ? "block_user" : "unblock_user")
                            .addAttribute("blocked_user", self.getNode()).endInnerElement().build());
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return result(stanza, session).build();
        }
    }

    /**
     * disco#items of the server itself: its services (the modules that are components on a
     * subdomain). Vysper's own answer never arrives under Robolectric, and Smack waits for it at
     * login (its upload-service lookup).
     */
    final class ServerItemsHandler extends QueryHandler {
        ServerItemsHandler() {
            super(DISCO_ITEMS);
        }

        @Override
        public boolean verify(Stanza stanza) {
            return super.verify(stanza) && (stanza.getTo() == null || !stanza.getTo().isNodeSet() && chat.domain.equals(stanza.getTo().getDomain()));
        }

        @Override
        protected Stanza handleGet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            StanzaBuilder b = result(stanza, session).startInnerElement("query", DISCO_ITEMS);
            for (Module module : chat.running()) {
                if (module instanceof Component) {
                    b.startInnerElement("item", DISCO_ITEMS)
                            .addAttribute("jid", ((Component) module).getSubdomain() + "." + chat.domain).endInnerElement();
                }
            }
            return b.endInnerElement().build();
        }
    }

    /**
     * A client's answer to a block-list push (Smack answers it with an error): taken and dropped.
     * Vysper would end the client's stream on it (unsupported-stanza-type).
     */
    static final class PushReplyHandler extends DefaultIQHandler {
        @Override
        public boolean verify(Stanza stanza) {
            String type = stanza == null ? null : stanza.getAttributeValue("type");
            String id = stanza == null ? null : stanza.getAttributeValue("id");
            return stanza != null && "iq".equals(stanza.getName()) && ("error".equals(type) || "result".equals(type))
                    && id != null && id.startsWith("push");
        }

        @Override
        protected boolean verifyNamespace(Stanza stanza) {
            return true;
        }

        @Override
        protected void handleError(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
        }

        @Override
        protected Stanza handleResult(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            return null;
        }
    }

    /**
     * status="register_notify" (to the user's own jid, once a sign-in is confirmed): the accounts
     * that have the user among their contacts are told with a presence carrying the user-activities
     * query, on which their apps fetch their rosters again; the sender gets a result.
     */
    final class RegisterNotifyHandler extends StatusHandler {
        RegisterNotifyHandler() {
            super("register_notify");
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            String me = ChatServer.user(session);
            try {
                for (ChatServer.Account other : chat.accounts.values()) {
                    if (other.jid.equals(me) || !other.roster.contains(me)) continue;
                    chat.deliver(other.jid, StanzaBuilder.createPresenceStanza(EntityImpl.parse(me), EntityImpl.parse(other.jid), null, null, null, null)
                            .startInnerElement("query", ACTIVITIES).addAttribute("status", "register_notify").endInnerElement().build());
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return result(stanza, session).build();
        }
    }

    /** status="user_session": a result carrying the query when the user is signed in elsewhere. */
    final class SessionHandler extends StatusHandler {
        SessionHandler() {
            super("user_session");
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            try {
                int others = 0;
                for (SessionContext s : chat.sessions(ChatServer.user(session))) {
                    if (s != session) others++;
                }
                if (others == 0) return result(stanza, session).build();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return result(stanza, session).startInnerElement("query", ACTIVITIES).addAttribute("type", "user_session").endInnerElement().build();
        }
    }
}
