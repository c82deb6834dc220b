/*
 * Stand-in XMPP server's offline messages (test sources only). A chat message whose receiver has no
 * session is kept by Vysper's offline store (XEP-0160, registered by ChatServer) and sent when the
 * receiver is next available; this module also notes it by its id, as the chat backend does for
 * its push: the REST stand-in's users/delivered answers a pushed message's content from that table.
 */
package stub.xmpp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.stanza.Stanza;

public final class OfflineModule extends HandlerModule {

    /** The kept messages by id; ChatServer.serve makes it the REST stand-in's table. */
    public volatile Map<String, Map<String, String>> kept = new ConcurrentHashMap<>();

    public OfflineModule(ChatServer chat) {
        super(chat, "offline-messages");
    }

    @Override
    public void initialize(ServerRuntimeContext rc) {
        super.initialize(rc);
        wrapRelay(rc, relay -> (receiver, stanza, failure) -> {
            keepIfOffline(stanza);
            relay.relay(receiver, stanza, failure);
        });
    }

    private void keepIfOffline(Stanza stanza) {
        if (!ChatMessageModule.isChatMessage(stanza)) return;
        String to = stanza.getTo().getBareJID().getFullQualifiedName();
        try {
            if (chat.account(to) == null || chat.isOnline(to)) return;
            Map<String, String> message = new LinkedHashMap<>();
            message.put("messageFrom", stanza.getFrom().getBareJID().getFullQualifiedName());
            message.put("messageTo", to);
            message.put("messageContent", stanza.getInnerElementsNamed("body").get(0).getSingleInnerText().getText());
            List<XMLElement> time = stanza.getInnerElementsNamed("timestamp", ChatMessageModule.TIME);
            message.put("messageTime", time == null || time.isEmpty() ? String.valueOf(System.currentTimeMillis() * 1000)
                    : time.get(0).getAttributeValue("time"));
            message.put("chatType", "chat");
            kept.put(stanza.getAttributeValue("id"), message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
