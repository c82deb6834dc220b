/*
 * Stand-in XMPP server handlers (test sources only) for chat requests. A chat message whose
 * chatcontent says message_type="chat_request" (or "post_chat_request") is the first message to
 * someone who has not accepted the sender: the server records a pending request (the chat REST
 * lists it: users/chat/requestList). The receiver answers with jabber:iq:user_activities
 * status="friend_request" (type accept or reject, to_user the requester): the request is closed,
 * an accept makes the two friends (Account.friends), and the requester is told with a chatrequest
 * message.
 */
package stub.xmpp;

import java.util.ArrayList;
import java.util.List;

import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

import stub.rest.Store;

public final class ChatRequestModule extends HandlerModule {

    static final String CONTENT = "urn:xmpp:content";
    static final String CHAT_REQUEST = "urn:xmpp:chatrequest";

    /** The chat backend's table of requests; ChatServer.serve makes it the REST stand-in's table. */
    public volatile List<Store.ChatRequest> requests = java.util.Collections.synchronizedList(new ArrayList<Store.ChatRequest>());

    public ChatRequestModule(ChatServer chat) {
        super(chat, "chat-requests");
        handle(ChatCoreModule.ACTIVITIES, new FriendRequestHandler());
    }

    /** Messages pass the server's relay: the relay is wrapped so that each chat message is seen on its way. */
    @Override
    public void initialize(ServerRuntimeContext rc) {
        super.initialize(rc);
        wrapRelay(rc, relay -> (receiver, stanza, failure) -> {
            record(stanza);
            relay.relay(receiver, stanza, failure);
        });
    }

    /** A chat message that carries a chat request opens one (one pending request per pair). */
    private void record(Stanza stanza) {
        if (!"message".equals(stanza.getName()) || stanza.getFrom() == null || stanza.getTo() == null) return;
        List<XMLElement> content = stanza.getInnerElementsNamed("chatcontent", CONTENT);
        String type = content == null || content.isEmpty() ? null : content.get(0).getAttributeValue("message_type");
        if (!"chat_request".equals(type) && !"post_chat_request".equals(type)) return;
        String from = local(stanza.getFrom().getBareJID().getFullQualifiedName());
        String to = local(stanza.getTo().getBareJID().getFullQualifiedName());
        if (pending(from, to) != null) return;
        Store.ChatRequest request = new Store.ChatRequest();
        request.fromUser = from;
        request.toUser = to;
        request.type = type;
        request.messageId = stanza.getAttributeValue("id");
        List<XMLElement> body = stanza.getInnerElementsNamed("body");
        request.messageContent = body == null || body.isEmpty() ? "" : ChatCoreModule.text(body.get(0));
        request.createdAt = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        requests.add(request);
    }

    /** The pending request from one user name to another; null when there is none. */
    public Store.ChatRequest pending(String fromUser, String toUser) {
        synchronized (requests) {
            for (Store.ChatRequest r : requests) {
                if ("pending".equals(r.status) && r.fromUser.equals(fromUser) && r.toUser.equals(toUser)) return r;
            }
        }
        return null;
    }

    /** status="friend_request": the receiver accepts or rejects the request to_user sent it. */
    final class FriendRequestHandler extends StatusHandler {
        FriendRequestHandler() {
            super("friend_request");
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            XMLElement query = stanza.getFirstInnerElement();
            String me = ChatServer.user(session);
            String requester = chat.jid(ChatServer.bare(String.valueOf(query.getAttributeValue("to_user"))));
            String answer = query.getAttributeValue("type");
            if (!"accept".equals(answer) && !"reject".equals(answer)) return ChatCoreModule.error(stanza, "bad-request");
            Store.ChatRequest request = pending(local(requester), local(me));
            if (request == null) return ChatCoreModule.error(stanza, "item-not-found");
            request.status = answer;
            if ("accept".equals(answer)) {
                chat.account(me).friends.add(requester);
                if (chat.account(requester) != null) chat.account(requester).friends.add(me);
            }
            try {
                Entity from = EntityImpl.parse(me);
                chat.deliver(requester, StanzaBuilder.createMessageStanza(from, EntityImpl.parse(requester), MessageStanzaType.CHAT, null, null)
                        .startInnerElement("chatrequest", CHAT_REQUEST).addAttribute("friend_request_type", answer)
                        .endInnerElement().build());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return ChatCoreModule.result(stanza).startInnerElement("query", ChatCoreModule.ACTIVITIES)
                    .addAttribute("type", "friend_request")
                    .addText("accept".equals(answer) ? "Friend Request accepted sucessfully" : "Friend Request rejected sucessfully")
                    .endInnerElement().build();
        }
    }
}
