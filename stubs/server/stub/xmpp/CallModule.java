/*
 * Stand-in XMPP server handlers (test sources only) for the app's call messages
 * (jabber:iq:media_call_activities). The server keeps each call room (caller, mode, type, users) and
 * passes the call on as <mediacall xmlns='urn:xmpp:call'> messages: CALLING or INVITEUSERS (users,
 * invite) opens or grows the room and calls the users (the invitees) with CALLING; any other status
 * (RECEIVED, ATTENDED, BUSY, ENGAGED, ENDED...) is recorded from its sender and passed to the room's
 * other members. A one-to-one call's session closes with any status but RECEIVED/ATTENDED; a
 * conference's when its caller ends it.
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
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.Stanza;

public final class CallModule extends HandlerModule {

    static final String CALLS = "jabber:iq:media_call_activities";

    /** One call room. */
    public static final class Room {
        public final String id;
        public final String caller;
        public final String mode;
        public final String type;
        /** Bare jids called to the room, in order. */
        public final Set<String> users = Collections.synchronizedSet(new LinkedHashSet<String>());
        /** Every status message as "bare jid:STATUS", in order. */
        public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

        Room(String id, String caller, String mode, String type) {
            this.id = id;
            this.caller = caller;
            this.mode = mode;
            this.type = type;
        }
    }

    private final Map<String, Room> rooms = new ConcurrentHashMap<>();

    public CallModule(ChatServer chat) {
        super(chat, "calls");
        handle(CALLS, new CallHandler());
    }

    /** A room by id; null when there is none. */
    public Room room(String id) {
        return rooms.get(id);
    }

    /** What a CALLING message from caller's app does: opens (or grows) the room and calls the users. */
    public synchronized void call(String caller, String roomId, String mode, String type, List<String> users) throws Exception {
        caller = ChatServer.bare(chat.jid(caller));
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room(roomId, caller, mode, type);
            rooms.put(roomId, room);
        }
        List<String> called = new ArrayList<>();
        for (String user : users) {
            String jid = ChatServer.bare(chat.jid(user));
            if (!jid.equals(room.caller) && room.users.add(jid)) called.add(jid);
        }
        room.messages.add(caller + ":CALLING");
        for (String user : called) {
            send(room, caller, user, "CALLING", "open", called);
        }
    }

    /** A status from one member: recorded and passed to the others. */
    public synchronized void status(String from, String roomId, String status) throws Exception {
        from = ChatServer.bare(chat.jid(from));
        Room room = rooms.get(roomId);
        if (room == null) throw new IllegalArgumentException("no call " + roomId);
        room.messages.add(from + ":" + status);
        boolean open = "RECEIVED".equals(status) || "ATTENDED".equals(status)
                || (!"onetoone".equals(room.mode) && !from.equals(room.caller));
        List<String> members = new ArrayList<>();
        members.add(room.caller);
        synchronized (room.users) {
            members.addAll(room.users);
        }
        for (String member : members) {
            if (!member.equals(from)) send(room, from, member, status, open ? "open" : "closed", new ArrayList<>(room.users));
        }
    }

    private void send(Room room, String from, String to, String status, String session, List<String> users) throws Exception {
        StringBuilder xml = new StringBuilder("<message xmlns='jabber:client' type='chat' from='").append(from).append("' to='").append(to)
                .append("' id='").append(room.id).append('-').append(status).append("'><mediacall xmlns='urn:xmpp:call' room_id='")
                .append(room.id).append("' call_mode='").append(room.mode).append("' call_type='").append(room.type)
                .append("' call_time='").append(System.currentTimeMillis() * 1000).append("' call_status='").append(status)
                .append("' session_status='").append(session).append("'>");
        for (String user : users) xml.append("<user>").append(user).append("</user>");
        chat.deliver(to, xml.append("</mediacall></message>").toString());
    }

    final class CallHandler extends QueryHandler {
        CallHandler() {
            super(CALLS);
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            String user = ChatServer.user(session);
            XMLElement query = stanza.getFirstInnerElement();
            String roomId = query.getAttributeValue("room_id");
            String status = query.getAttributeValue("call_status");
            if (roomId == null || roomId.isEmpty() || status == null || status.isEmpty()) {
                return ChatCoreModule.error(stanza, session, "bad-request");
            }
            try {
                if ("CALLING".equals(status) || "INVITEUSERS".equals(status)) {
                    List<String> users = new ArrayList<>();
                    for (XMLElement list : query.getInnerElements()) {
                        if (!"users".equals(list.getName()) && !"invite".equals(list.getName())) continue;
                        if ("INVITEUSERS".equals(status) && "users".equals(list.getName())) continue;
                        for (XMLElement u : list.getInnerElementsNamed("user")) users.add(ChatCoreModule.text(u).trim());
                    }
                    if (users.isEmpty()) return ChatCoreModule.error(stanza, session, "bad-request");
                    if ("INVITEUSERS".equals(status) && room(roomId) == null) return ChatCoreModule.error(stanza, session, "item-not-found");
                    call(user, roomId, query.getAttributeValue("call_mode"), query.getAttributeValue("call_type"), users);
                } else {
                    if (room(roomId) == null) return ChatCoreModule.error(stanza, session, "item-not-found");
                    status(user, roomId, status);
                }
            } catch (Exception e) {
                return ChatCoreModule.error(stanza, session, "internal-server-error");
            }
            return ChatCoreModule.result(stanza, session).build();
        }
    }
}
