/*
 * Stand-in XMPP server handlers (test sources only) for web chat: the browser sessions a user has
 * signed in through the QR code, and the password those sessions use. jabber:iq:user_activities
 * status="set_web_password" stores the sender's web password; status="user_logout" (socket_id =
 * the session's QR token) ends that web session and tells the user's devices with a logout
 * receipt, as the app expects.
 */
package stub.xmpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

public final class WebChatModule extends HandlerModule {

    /** One browser session: the QR token it signed in with, and what it runs on. */
    public static final class WebSession {
        public final String token;
        public final String browser;
        public final String os;

        WebSession(String token, String browser, String os) {
            this.token = token;
            this.browser = browser;
            this.os = os;
        }
    }

    /** Web password per user (bare jid). */
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, List<WebSession>> sessions = new ConcurrentHashMap<>();

    public WebChatModule(ChatServer chat) {
        super(chat, "web-chat");
        handle(ChatCoreModule.ACTIVITIES, new PasswordHandler(), new LogoutHandler());
    }

    /** A browser signs in with the QR token the user's phone scanned. */
    public void signIn(String user, String token, String browser, String os) {
        sessions.computeIfAbsent(chat.jid(user), k -> Collections.synchronizedList(new ArrayList<WebSession>()))
                .add(new WebSession(token, browser, os));
    }

    /** The user's signed-in browser sessions. */
    public List<WebSession> sessions(String user) {
        List<WebSession> list = sessions.get(chat.jid(user));
        if (list == null) return Collections.emptyList();
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** set_web_password: the sender's web sessions sign in with this password from now on. */
    final class PasswordHandler extends StatusHandler {
        PasswordHandler() {
            super("set_web_password");
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            String password = stanza.getFirstInnerElement().getAttributeValue("password");
            if (password == null || password.isEmpty()) return ChatCoreModule.error(stanza, "bad-request");
            passwords.put(ChatServer.user(session), password);
            return ChatCoreModule.result(stanza).build();
        }
    }

    /** user_logout: ends the sender's web session with that token and tells the sender's devices. */
    final class LogoutHandler extends StatusHandler {
        LogoutHandler() {
            super("user_logout");
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            String me = ChatServer.user(session);
            String token = stanza.getFirstInnerElement().getAttributeValue("socket_id");
            List<WebSession> list = sessions.get(me);
            boolean ended = false;
            if (list != null && token != null) {
                synchronized (list) {
                    ended = list.removeIf(s -> token.equals(s.token));
                }
            }
            if (!ended) return ChatCoreModule.error(stanza, "item-not-found");
            try {
                chat.deliver(me, StanzaBuilder.createMessageStanza(EntityImpl.parse(me), EntityImpl.parse(me), MessageStanzaType.CHAT, null, null)
                        .startInnerElement("logout", ChatCoreModule.RECEIPTS).addAttribute("socket_id", token).endInnerElement().build());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return ChatCoreModule.result(stanza).build();
        }
    }
}
