/*
 * Stand-in XMPP server handlers (test sources only) for the app's broadcast lists
 * (jabber:iq:mod_broadcast). A list has a jid of its own on the main domain, an owner, a name and
 * its users; the app sends the messages to each user itself, so the server keeps the lists:
 * create_broadcast (creates a list, or adds users to the owner's list), remove_broadcast_users,
 * broadcast_name_update, delete_broadcast, and get_my_broadcast (the owner's lists).
 */
package stub.xmpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.modules.core.base.handler.DefaultIQHandler;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

public final class BroadcastModule extends HandlerModule {

    static final String BROADCAST = "jabber:iq:mod_broadcast";

    /** One broadcast list. */
    public static final class Broadcast {
        public final String jid;
        public final String owner;
        public volatile String name;
        /** Bare jids of the users, in the order they were added. */
        public final Set<String> users = Collections.synchronizedSet(new LinkedHashSet<String>());

        Broadcast(String jid, String owner, String name) {
            this.jid = jid;
            this.owner = owner;
            this.name = name;
        }
    }

    private final Map<String, Broadcast> broadcasts = new ConcurrentHashMap<>();

    public BroadcastModule(ChatServer chat) {
        super(chat, "broadcasts");
        handle(BROADCAST, new BroadcastHandler());
    }

    /** A broadcast list by its jid; null when there is none. */
    public Broadcast broadcast(String jid) {
        return broadcasts.get(ChatServer.bare(jid));
    }

    final class BroadcastHandler extends DefaultIQHandler {
        @Override
        protected boolean verifyNamespace(Stanza stanza) {
            return verifyInnerNamespace(stanza, BROADCAST);
        }

        /** get_my_broadcast: the sender's lists with their names and users. */
        @Override
        protected Stanza handleGet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            String user = ChatServer.user(session);
            StanzaBuilder b = ChatCoreModule.result(stanza).startInnerElement("query", BROADCAST);
            for (Broadcast list : broadcasts.values()) {
                if (!list.owner.equals(user)) continue;
                b.startInnerElement("broadcast", BROADCAST);
                b.startInnerElement("broadcastname", BROADCAST).addText(list.name).endInnerElement();
                b.startInnerElement("broadcastid", BROADCAST).addText(list.jid).endInnerElement();
                b.startInnerElement("participants", BROADCAST);
                synchronized (list.users) {
                    for (String u : list.users) b.startInnerElement("participant", BROADCAST).addText(u).endInnerElement();
                }
                b.endInnerElement().endInnerElement();
            }
            return b.endInnerElement().build();
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            String user = ChatServer.user(session);
            XMLElement request = stanza.getFirstInnerElement().getFirstInnerElement();
            if (request == null || stanza.getTo() == null || !stanza.getTo().isNodeSet()) return ChatCoreModule.error(stanza, "bad-request");
            String jid = stanza.getTo().getBareJID().getFullQualifiedName();
            String status = String.valueOf(request.getAttributeValue("status"));
            String name = request.getAttributeValue("name");
            Broadcast list = broadcasts.get(jid);
            if (list != null && !list.owner.equals(user)) return ChatCoreModule.error(stanza, "forbidden");
            List<String> users = new ArrayList<>();
            for (XMLElement group : request.getInnerElementsNamed("users")) {
                for (XMLElement u : group.getInnerElementsNamed("broadcast_user")) {
                    String userJid = chat.jid(ChatCoreModule.text(u).trim());
                    if (chat.account(userJid) == null) return ChatCoreModule.error(stanza, "item-not-found");
                    users.add(userJid);
                }
            }
            switch (status) {
                case "create_broadcast":
                    if (list == null) {
                        if (chat.account(jid) != null || users.isEmpty()) return ChatCoreModule.error(stanza, "not-acceptable");
                        list = new Broadcast(jid, user, name == null ? "" : name);
                        broadcasts.put(jid, list);
                    }
                    list.users.addAll(users);
                    break;
                case "remove_broadcast_users":
                    if (list == null) return ChatCoreModule.error(stanza, "item-not-found");
                    list.users.removeAll(users);
                    break;
                case "broadcast_name_update":
                    if (list == null) return ChatCoreModule.error(stanza, "item-not-found");
                    if (name == null || name.isEmpty()) return ChatCoreModule.error(stanza, "bad-request");
                    list.name = name;
                    break;
                case "delete_broadcast":
                    if (list == null) return ChatCoreModule.error(stanza, "item-not-found");
                    broadcasts.remove(jid);
                    break;
                default:
                    return ChatCoreModule.error(stanza, "bad-request");
            }
            return ChatCoreModule.result(stanza).startInnerElement("query", BROADCAST).addText(status).endInnerElement().build();
        }
    }
}
