/*
 * Stand-in XMPP server handlers (test sources only) for the app's groups: the group service is the
 * "mix." subdomain (a Vysper component). It keeps each group (owner, admins, members, vCard) and
 * answers what the app sends: MIX create (urn:xmpp:mix:core:0), the creator's client-join
 * (urn:xmpp:mix:pam:0, addressed to the user's own jid), the group queries of
 * jabber:iq:mixgroupchat (set_group_info, add_participants, get_participants, get_group_ids,
 * get_group_vcard, make_admin, remove/exit of one participant, user_delete_group) and group
 * messages, which go to every member with the mix submission id and sender. Members are told of
 * joins, removals and new admins with pubsub events from the group, as the app parses them.
 */
package stub.xmpp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.modules.core.base.handler.DefaultIQHandler;
import org.apache.vysper.xmpp.protocol.ResponseStanzaContainer;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.protocol.StanzaHandler;
import org.apache.vysper.xmpp.protocol.StanzaProcessor;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.components.Component;
import org.apache.vysper.xmpp.server.components.ComponentStanzaProcessor;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

public final class GroupModule extends HandlerModule implements Component {

    static final String CORE = "urn:xmpp:mix:core:0";
    static final String PAM = "urn:xmpp:mix:pam:0";
    static final String GROUPS = "jabber:iq:mixgroupchat";
    static final String EVENT = "http://jabber.org/protocol/pubsub#event";
    static final String TIME = "urn:xmpp:messagetime";
    static final String VCARD = "vcard-temp";

    /** Affiliations as the app stores them: "o" is an admin (the owner too), "m" a member. */
    public static final String ADMIN = "o";
    public static final String MEMBER = "m";

    /** One group: its members with their affiliation and item id, and its vCard fields. */
    public static final class Group {
        public final String jid;
        public final String owner;
        public final long createdAt = System.currentTimeMillis();
        /** Member bare jid -> affiliation, in joining order. */
        public final Map<String, String> members = Collections.synchronizedMap(new LinkedHashMap<String, String>());
        /** Member bare jid -> the item id that names the member in events. */
        final Map<String, String> itemIds = new ConcurrentHashMap<>();
        /** vCard fields as the app sets them (nickName, image, groupType...). */
        public final Map<String, String> vcard = Collections.synchronizedMap(new LinkedHashMap<String, String>());

        Group(String jid, String owner) {
            this.jid = jid;
            this.owner = owner;
        }

        /** When the group was made, as the app reads it (Utils.getEpochTime): UTC "yyyy-MM-dd HH:mm:ss". */
        String created() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(new Date(createdAt));
        }

        public boolean isAdmin(String user) {
            return ADMIN.equals(members.get(user));
        }

        List<String> memberJids() {
            synchronized (members) {
                return new ArrayList<>(members.keySet());
            }
        }
    }

    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private ComponentStanzaProcessor processor;
    /** The creator's client-join goes to the user's own jid, so it is answered on the main domain. */
    public GroupModule(ChatServer chat) {
        super(chat, "groups");
        handle(PAM, new JoinHandler());
    }

    @Override
    public String getSubdomain() {
        return "mix";
    }

    /** The group service's domain: mix.<domain>. */
    public String service() {
        return "mix." + chat.domain;
    }

    @Override
    public void initialize(ServerRuntimeContext serverRuntimeContext) {
        super.initialize(serverRuntimeContext);
        processor = new ComponentStanzaProcessor(serverRuntimeContext);
        processor.addHandler(new CreateHandler());
        processor.addHandler(new GroupQueryHandler());
        processor.addHandler(new GroupMessageHandler());
    }

    @Override
    public StanzaProcessor getStanzaProcessor() {
        return processor;
    }

    /** A group by its jid; null when there is none. */
    public Group group(String jid) {
        return groups.get(ChatServer.bare(jid));
    }

    /** Jids of the groups a user belongs to. */
    public List<String> groupsOf(String user) {
        String jid = chat.jid(user);
        List<String> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(jid)) out.add(g.jid);
        }
        return out;
    }

    private static String bareFrom(Stanza stanza) {
        return stanza.getFrom() == null ? "" : stanza.getFrom().getBareJID().getFullQualifiedName();
    }

    private static String text(XMLElement element) {
        return element == null || element.getInnerText() == null ? "" : element.getInnerText().getText().trim();
    }

    private String timestamp() {
        return chat.stamp();
    }

    private void addMember(Group group, String user, String affiliation) {
        group.members.put(user, affiliation);
        if (!group.itemIds.containsKey(user)) group.itemIds.put(user, Long.toHexString(ids.incrementAndGet()));
    }

    /** A pubsub event from the group to every member (and to the ones named in extra). */
    private void tellMembers(Group group, List<String> extra, StanzaBuilderFiller filler) {
        List<String> to = group.memberJids();
        for (String e : extra) if (!to.contains(e)) to.add(e);
        for (String member : to) {
            try {
                StanzaBuilder b = StanzaBuilder.createMessageStanza(EntityImpl.parse(group.jid), EntityImpl.parse(member),
                        MessageStanzaType.NORMAL, null, null).addAttribute("id", "ev" + ids.incrementAndGet());
                b.startInnerElement("event", EVENT);
                filler.fill(b);
                b.endInnerElement();
                b.startInnerElement("timestamp", TIME).addAttribute("time", timestamp()).endInnerElement();
                chat.deliver(member, b.build());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    interface StanzaBuilderFiller {
        void fill(StanzaBuilder b);
    }

    private void tellParticipants(Group group, String node, String publisher, List<String> users, boolean retract, List<String> extra) {
        for (final String user : users) {
            final String itemId = group.itemIds.get(user);
            tellMembers(group, extra, b -> {
                b.startInnerElement("items", EVENT).addAttribute("node", node);
                if (retract) {
                    b.startInnerElement("retract", EVENT).addAttribute("id", itemId).addAttribute("publisher", publisher).endInnerElement();
                } else {
                    b.startInnerElement("item", EVENT).addAttribute("id", itemId).addAttribute("subscription", "both")
                            .addAttribute("publisher", publisher);
                    b.startInnerElement("participant", CORE).addAttribute("jid", user).endInnerElement();
                    b.endInnerElement();
                }
                b.endInnerElement();
            });
        }
    }

    private void tellInfo(Group group, String status, String doneBy, String newAdmin) {
        tellMembers(group, Collections.<String>emptyList(), b -> {
            b.startInnerElement("items", EVENT).addAttribute("node", "urn:xmpp:mix:nodes:info");
            b.startInnerElement("item", EVENT).addAttribute("id", "info" + ids.incrementAndGet());
            b.startInnerElement("info", CORE).addAttribute("status", status).addAttribute("done_by", doneBy);
            if (newAdmin != null) b.addAttribute("new_admin", newAdmin);
            synchronized (group.vcard) {
                for (Map.Entry<String, String> f : group.vcard.entrySet()) {
                    b.startInnerElement(f.getKey(), VCARD).addText(f.getValue()).endInnerElement();
                }
            }
            b.endInnerElement().endInnerElement().endInnerElement();
        });
    }

    static Stanza error(IQStanza request, String condition) {
        return ChatCoreModule.error(request, condition);
    }

    static StanzaBuilder groupResult(IQStanza request, String type) {
        return ChatCoreModule.result(request).startInnerElement("query", GROUPS).addAttribute("type", type);
    }

    /** MIX create: a new group named channel@mix.<domain>, owned by the sender. */
    final class CreateHandler extends DefaultIQHandler {
        @Override
        protected boolean verifyNamespace(Stanza stanza) {
            return verifyInnerNamespace(stanza, CORE);
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            String channel = stanza.getFirstInnerElement().getAttributeValue("channel");
            String user = bareFrom(stanza);
            if (channel == null || channel.isEmpty() || chat.account(user) == null) return error(stanza, "bad-request");
            String jid = channel + "@" + service();
            if (groups.putIfAbsent(jid, new Group(jid, user)) != null) return error(stanza, "conflict");
            return ChatCoreModule.result(stanza).startInnerElement("create", CORE).addAttribute("channel", channel)
                    .endInnerElement().build();
        }
    }

    /** client-join: the group's creator joins it as its first admin; anyone else is added by an admin. */
    final class JoinHandler extends DefaultIQHandler {
        @Override
        protected boolean verifyNamespace(Stanza stanza) {
            return verifyInnerNamespace(stanza, PAM);
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            String user = ChatServer.user(session);
            Group group = group(String.valueOf(stanza.getFirstInnerElement().getAttributeValue("channel")));
            if (group == null) return error(stanza, "item-not-found");
            if (!group.owner.equals(user) && !group.members.containsKey(user)) return error(stanza, "forbidden");
            if (!group.members.containsKey(user)) addMember(group, user, ADMIN);
            return ChatCoreModule.result(stanza).startInnerElement("client-join", PAM)
                    .startInnerElement("join", CORE).addAttribute("jid", group.itemIds.get(user) + "#" + group.jid)
                    .endInnerElement().endInnerElement().build();
        }
    }

    /** The jabber:iq:mixgroupchat queries, told apart by their status attribute. */
    final class GroupQueryHandler extends DefaultIQHandler {
        @Override
        protected boolean verifyNamespace(Stanza stanza) {
            return verifyInnerNamespace(stanza, GROUPS);
        }

        @Override
        protected Stanza handleGet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            XMLElement query = stanza.getFirstInnerElement();
            String status = String.valueOf(query.getAttributeValue("status"));
            String user = bareFrom(stanza);
            if ("get_group_ids".equals(status)) {
                StanzaBuilder b = groupResult(stanza, status);
                for (String jid : groupsOf(user)) {
                    b.startInnerElement("groupid", GROUPS).addAttribute("created_at", group(jid).created())
                            .addText(jid).endInnerElement();
                }
                return b.endInnerElement().build();
            }
            Group group = stanza.getTo() == null ? null : group(stanza.getTo().getFullQualifiedName());
            if (group == null) return error(stanza, "item-not-found");
            if (!group.members.containsKey(user)) return error(stanza, "forbidden");
            if ("get_participants".equals(status)) {
                StanzaBuilder b = groupResult(stanza, status);
                for (String member : group.memberJids()) {
                    b.startInnerElement("participant", GROUPS);
                    b.startInnerElement("jid", GROUPS).addText(member).endInnerElement();
                    b.startInnerElement("affiliation", GROUPS).addText(String.valueOf(group.members.get(member))).endInnerElement();
                    b.startInnerElement("itemid", GROUPS).addText(group.itemIds.get(member)).endInnerElement();
                    b.startInnerElement("subscription", GROUPS).addText("both").endInnerElement();
                    b.endInnerElement();
                }
                synchronized (group.vcard) {
                    for (Map.Entry<String, String> f : group.vcard.entrySet()) {
                        b.startInnerElement(f.getKey(), VCARD).addText(f.getValue()).endInnerElement();
                    }
                }
                b.startInnerElement("created_at", GROUPS).addText(group.created()).endInnerElement();
                return b.endInnerElement().build();
            }
            if ("get_group_vcard".equals(status)) {
                StanzaBuilder b = groupResult(stanza, status).startInnerElement("groupdetails", GROUPS)
                        .addAttribute("groupid", group.jid).addAttribute("createddate", group.created());
                String name = group.vcard.get("nickName");
                String image = group.vcard.get("image");
                if (name != null) b.startInnerElement("nickName", GROUPS).addText(name).endInnerElement();
                if (image != null) b.startInnerElement("image", GROUPS).addText(image).endInnerElement();
                return b.endInnerElement().endInnerElement().build();
            }
            return error(stanza, "bad-request");
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext rc, SessionContext session) {
            XMLElement query = stanza.getFirstInnerElement();
            String status = String.valueOf(query.getAttributeValue("status"));
            String user = bareFrom(stanza);
            Group group = stanza.getTo() == null ? null : group(stanza.getTo().getFullQualifiedName());
            if (group == null) return error(stanza, "item-not-found");
            if (!group.members.containsKey(user)) return error(stanza, "forbidden");
            switch (status) {
                case "set_group_info": {
                    if (!group.isAdmin(user)) return error(stanza, "forbidden");
                    XMLElement profile = query.getFirstInnerElement();
                    XMLElement card = profile == null ? null : profile.getFirstInnerElement();
                    if (card == null) return error(stanza, "bad-request");
                    boolean first = group.vcard.isEmpty();
                    for (XMLElement field : card.getInnerElements()) group.vcard.put(field.getName(), text(field));
                    if (!first) tellInfo(group, "group_profile_updated", user, null);
                    return groupResult(stanza, status).endInnerElement().build();
                }
                case "add_participants": {
                    if (!group.isAdmin(user)) return error(stanza, "forbidden");
                    List<String> added = new ArrayList<>();
                    for (XMLElement list : query.getInnerElementsNamed("participants")) {
                        for (XMLElement p : list.getInnerElementsNamed("participant")) {
                            String jid = chat.jid(text(p));
                            if (chat.account(jid) == null) return error(stanza, "item-not-found");
                            if (!group.members.containsKey(jid)) added.add(jid);
                        }
                    }
                    for (String jid : added) addMember(group, jid, MEMBER);
                    tellParticipants(group, "urn:xmpp:mix:nodes:participants", user, added, false, Collections.<String>emptyList());
                    return groupResult(stanza, status).endInnerElement().build();
                }
                case "make_admin": {
                    String jid = chat.jid(text(query.getFirstInnerElement()));
                    if (!group.isAdmin(user)) return error(stanza, "forbidden");
                    if (!group.members.containsKey(jid)) return error(stanza, "item-not-found");
                    group.members.put(jid, ADMIN);
                    tellInfo(group, "new_admin_added", user, jid);
                    return groupResult(stanza, status).endInnerElement().build();
                }
                case "user_delete_group": {
                    // The member's own copy goes: the group no longer lists it; the last one out
                    // removes the group.
                    group.members.remove(user);
                    if (group.members.isEmpty()) groups.remove(group.jid);
                    return groupResult(stanza, status).endInnerElement().build();
                }
                case "remove_participant":
                case "exit_participant": {
                    // One participant leaves: the sender itself (exit) or one an admin names (remove).
                    XMLElement participant = query.getFirstInnerElement();
                    if (participant == null || !"participant".equals(participant.getName())) return error(stanza, "bad-request");
                    String jid = chat.jid(text(participant));
                    if (!jid.equals(user) && !group.isAdmin(user)) return error(stanza, "forbidden");
                    if (!group.members.containsKey(jid)) return error(stanza, "item-not-found");
                    tellParticipants(group, "urn:xmpp:mix:nodes:participants", user, Collections.singletonList(jid), true,
                            Collections.<String>emptyList());
                    group.members.remove(jid);
                    return groupResult(stanza, status).endInnerElement().build();
                }
                default:
                    return error(stanza, "bad-request");
            }
        }
    }

    /** A member's message to the group: every member gets it from the group, with its mix element. */
    final class GroupMessageHandler implements StanzaHandler {
        @Override
        public String getName() {
            return "message";
        }

        @Override
        public boolean verify(Stanza stanza) {
            return stanza != null && "message".equals(stanza.getName());
        }

        @Override
        public boolean isSessionRequired() {
            return false;
        }

        @Override
        public ResponseStanzaContainer execute(Stanza stanza, ServerRuntimeContext rc, boolean isOutboundStanza,
                SessionContext session, SessionStateHolder holder) {
            String user = bareFrom(stanza);
            Group group = stanza.getTo() == null ? null : group(stanza.getTo().getFullQualifiedName());
            if (group == null || !group.members.containsKey(user)) return null;
            XMLElement subject = first(stanza, "subject");
            XMLElement body = first(stanza, "body");
            String id = stanza.getAttributeValue("id");
            for (String member : group.memberJids()) {
                try {
                    StanzaBuilder b = StanzaBuilder.createMessageStanza(EntityImpl.parse(group.jid), EntityImpl.parse(member),
                            MessageStanzaType.NORMAL, null, null).addAttribute("id", id);
                    if (subject != null) b.startInnerElement("subject", "jabber:client").addText(text(subject)).endInnerElement();
                    if (body != null) b.startInnerElement("body", "jabber:client").addText(text(body)).endInnerElement();
                    b.startInnerElement("mix", CORE)
                            .startInnerElement("submission-id", CORE).addText(String.valueOf(id)).endInnerElement()
                            .startInnerElement("jid", CORE).addText(user).endInnerElement().endInnerElement();
                    b.startInnerElement("timestamp", TIME).addAttribute("time", timestamp()).endInnerElement();
                    chat.deliver(member, b.build());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return null;
        }

        private XMLElement first(Stanza stanza, String name) {
            List<XMLElement> found = stanza.getInnerElementsNamed(name);
            return found == null || found.isEmpty() ? null : found.get(0);
        }
    }
}
