/*
 * Stand-in for the messenger's XMPP server (test sources only): an embedded Apache Vysper server
 * on a free localhost port with in-memory accounts. Vysper does the stream, STARTTLS, SASL PLAIN,
 * resource binding and message/presence routing; the app's own IQs are answered by the handler
 * modules listed in modules() (each returns the same dictionaries
 * from every getHandlerDictionaries() call), which keep their state here (each account's roster, vCard, block
 * list and accepted chat requests). startForApp() points the app's chat settings (wakanda.xmpp.domain/host/port) at it.
 * A client's closing stream tag is answered and its connection closed (StreamEnd).
 */
package stub.xmpp;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.buffer.SimpleBufferAllocator;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.modules.Module;
import org.apache.vysper.xmpp.protocol.HandlerDictionary;
import org.apache.vysper.xmpp.protocol.ProtocolWorker;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class ChatServer {

    /** One account: its password and the state the handlers keep for it. */
    public static final class Account {
        public final String jid;
        final String password;
        /** Bare jids of the account's contacts, in the order they were added. */
        public final Set<String> roster = Collections.synchronizedSet(new LinkedHashSet<>());
        /** Bare jids the account blocked (XEP-0191 block list). */
        public final Set<String> blocked = Collections.synchronizedSet(new LinkedHashSet<>());
        /** Bare jids whose chat requests the account accepted (is_friend of its roster items). */
        public final Set<String> friends = Collections.synchronizedSet(new LinkedHashSet<>());
        /** vCard fields as the app writes them (nickName, image, status, mobileNumber, email...). */
        public final Map<String, String> vcard = new ConcurrentHashMap<>();
        /** When the account last sent a stanza through the server (ms; its creation at first). */
        volatile long lastActive = System.currentTimeMillis();

        Account(String jid, String password) {
            this.jid = jid;
            this.password = password;
        }
    }

    public final String domain;
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
    private XMPPServer server;
    private int port;
    private List<Module> running = Collections.emptyList();
    private final AtomicLong lastStamp = new AtomicLong();

    public ChatServer(String domain) {
        this.domain = domain;
        // A message to a user with no session is kept and sent when the user is next available.
        storage.add(new MemoryOfflineStorageProvider());
        storage.setEntries(Collections.singletonMap(org.apache.vysper.xmpp.modules.roster.persistence.RosterManager.class, new Rosters()));
    }

    /**
     * The rosters Vysper routes presence by are the accounts' contacts kept here: a contact on a
     * user's roster is subscribed to (to), a user on a contact's roster is subscribed from (from),
     * so each hears the other come online and go offline when both have the other.
     */
    private final class Rosters extends org.apache.vysper.xmpp.modules.roster.persistence.AbstractRosterManager {
        @Override
        protected org.apache.vysper.xmpp.modules.roster.Roster retrieveRosterInternal(Entity user) {
            org.apache.vysper.xmpp.modules.roster.MutableRoster roster = new org.apache.vysper.xmpp.modules.roster.MutableRoster();
            Account me = account(user.getBareJID().getFullQualifiedName());
            for (Account other : me == null ? Collections.<Account>emptyList() : accounts.values()) {
                boolean to = me.roster.contains(other.jid);
                boolean from = other.roster.contains(me.jid);
                if (to || from) {
                    roster.addItem(new org.apache.vysper.xmpp.modules.roster.RosterItem(EntityImpl.parseUnchecked(other.jid),
                            to && from ? org.apache.vysper.xmpp.modules.roster.SubscriptionType.BOTH
                                    : to ? org.apache.vysper.xmpp.modules.roster.SubscriptionType.TO
                                    : org.apache.vysper.xmpp.modules.roster.SubscriptionType.FROM));
                }
            }
            return roster;
        }

        @Override
        protected org.apache.vysper.xmpp.modules.roster.Roster addNewRosterInternal(Entity user) {
            return retrieveRosterInternal(user);
        }
    }

    /**
     * The handler modules the server answers the app's IQs with. One line per module: groups,
     * broadcasts, chat requests and web chat add theirs here.
     */
    List<Module> modules() {
        return new ArrayList<>(Arrays.<Module>asList(
                new ChatCoreModule(this),
                new GroupModule(this), new BroadcastModule(this), new ChatRequestModule(this), new WebChatModule(this),
                new OfflineModule(this),
                new ChatMessageModule(this),
                new CallModule(this)));
    }

    /**
     * The server's time for a stanza it stamps, in microseconds: each later than the last, so
     * messages passed within one millisecond keep the order they passed in.
     */
    String stamp() {
        long now = System.currentTimeMillis() * 1000;
        return String.valueOf(lastStamp.updateAndGet(last -> Math.max(now, last + 1)));
    }

    /** The domain the server's certificate (chat-server.jks, self-signed) is made out to. */
    public static final String DOMAIN = "chat.test";

    /**
     * Starts a server for the app and points the app's chat settings at it; this JVM is told to
     * trust the server's self-signed certificate (the app's connection does STARTTLS).
     */
    public static ChatServer startForApp() throws Exception {
        // Before any TLS use: an engine may keep the default trust it first read (Conscrypt does).
        File trust = File.createTempFile("chat-server", ".jks");
        trust.deleteOnExit();
        try (InputStream in = ChatServer.class.getResourceAsStream("chat-server.jks")) {
            Files.copy(in, trust.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        ChatServer chat = new ChatServer(DOMAIN);
        chat.start();
        System.setProperty("wakanda.xmpp.domain", chat.domain);
        System.setProperty("wakanda.xmpp.host", "127.0.0.1");
        System.setProperty("wakanda.xmpp.port", String.valueOf(chat.port));
        return chat;
    }

    public synchronized void start() throws Exception {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // MINA 2.0.2's SSL filter shrinks an empty output buffer of minimum capacity 0, which
        // never ends (it halves 0 forever); buffers keep a minimum capacity of 1.
        IoBuffer.setAllocator(new SimpleBufferAllocator() {
            @Override
            public IoBuffer allocate(int capacity, boolean direct) {
                return super.allocate(capacity, direct).minimumCapacity(Math.max(1, capacity));
            }
        });
        server = new XMPPServer(domain);
        server.setStorageProviderRegistry(storage);
        TCPEndpoint endpoint = new TCPEndpoint();
        endpoint.setPort(port);
        server.addEndpoint(endpoint);
        InputStream keystore = ChatServer.class.getResourceAsStream("chat-server.jks");
        server.setTLSCertificateInfo(keystore, "changeit");
        server.start();
        // TLS 1.2 from the first provider's engine (Conscrypt under Robolectric, where the JDK's
        // own engine cannot start): MINA 2.0.2's SSL filter stalls after a TLS 1.3 handshake.
        ((DefaultServerRuntimeContext) server.getServerRuntimeContext()).setTlsContextFactory(() -> {
            KeyStore keys = KeyStore.getInstance("JKS");
            try (InputStream in = ChatServer.class.getResourceAsStream("chat-server.jks")) {
                keys.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, "changeit".toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            SSLContext tls = SSLContext.getInstance("TLSv1.2");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return tls;
        });
        server.getServerRuntimeContext().getServerFeatures().setStartTLSRequired(false);
        // Vysper 0.7 hands each stanza to a pool of threads, so two stanzas of one stream could pass
        // in either order; a server processes a stream's stanzas in the order they came (RFC 6120
        // 10.1): each is processed on its connection's thread as it is read.
        java.lang.reflect.Field processorField = DefaultServerRuntimeContext.class.getDeclaredField("stanzaProcessor");
        processorField.setAccessible(true);
        processorField.set(server.getServerRuntimeContext(), new ProtocolWorker());
        // A client hello of Conscrypt is larger than MINA's first 1024-byte read, and MINA 2.0.2's
        // SSL filter does not wait for the rest: reads are made large enough for it.
        java.lang.reflect.Field acceptorField = TCPEndpoint.class.getDeclaredField("acceptor");
        acceptorField.setAccessible(true);
        SocketAcceptor acceptor = (SocketAcceptor) acceptorField.get(endpoint);
        acceptor.getSessionConfig().setMinReadBufferSize(65536);
        acceptor.getSessionConfig().setReadBufferSize(65536);
        acceptor.getFilterChain().addBefore("xmppCodec", "streamEnd", new StreamEnd());
        List<HandlerDictionary> own = new ArrayList<>();
        running = modules();
        for (Module module : running) {
            server.addModule(module);
            own.addAll(module.getHandlerDictionaries());
        }
        putFirst(own);
    }

    /**
     * A client's closing stream tag is answered with the server's own and the connection is closed,
     * which ends the user's session (RFC 6120 4.4): Vysper 0.7 ignores the tag, so a client that
     * logs out would wait for the answer and stay online until its reply timeout.
     */
    private static final class StreamEnd extends IoFilterAdapter {
        private static final String CLOSE = "</stream:stream>";

        @Override
        public void messageReceived(NextFilter next, IoSession session, Object message) throws Exception {
            boolean closing = false;
            if (message instanceof IoBuffer) {
                IoBuffer copy = ((IoBuffer) message).duplicate();
                byte[] text = new byte[copy.remaining()];
                copy.get(text);
                closing = new String(text, StandardCharsets.UTF_8).contains(CLOSE);
            }
            next.messageReceived(session, message);
            if (closing) {
                session.write(IoBuffer.wrap(CLOSE.getBytes(StandardCharsets.UTF_8)));
                session.close(false);
            }
        }
    }

    /**
     * Vysper asks its handler dictionaries in the order they were added and its own roster module
     * comes first; the app's roster IQ carries the contacts' profiles, so this server's
     * dictionaries are moved in front.
     */
    @SuppressWarnings("unchecked")
    private void putFirst(List<HandlerDictionary> own) throws Exception {
        DefaultServerRuntimeContext context = (DefaultServerRuntimeContext) server.getServerRuntimeContext();
        java.lang.reflect.Field lookupField = DefaultServerRuntimeContext.class.getDeclaredField("stanzaHandlerLookup");
        lookupField.setAccessible(true);
        Object lookup = lookupField.get(context);
        java.lang.reflect.Field listField = org.apache.vysper.xmpp.protocol.AbstractStanzaHandlerLookup.class
                .getDeclaredField("namespaceDictionaries");
        listField.setAccessible(true);
        List<HandlerDictionary> list = (List<HandlerDictionary>) listField.get(lookup);
        list.removeAll(own);
        list.addAll(0, own);
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    List<Module> running() {
        return running;
    }

    /** The running instance of a handler module (for tests that read its state). */
    public <T> T module(Class<T> type) {
        for (Module module : running) {
            if (type.isInstance(module)) return type.cast(module);
        }
        return null;
    }

    public int port() {
        return port;
    }

    /** The admin account the chat settings name (the app fetches its vCard after signing in). */
    public static final String ADMIN = "admin";

    /**
     * Serves the REST stand-in's chat side: its sign-ins make their users' chat accounts here, and
     * its users/config gives the app this server's settings; the messages kept for offline users
     * and the chat requests are the REST store's tables (users/delivered, users/chat/requestList).
     */
    public void serve(stub.rest.Store store) throws Exception {
        if (account(ADMIN) == null) addUser(ADMIN, java.util.UUID.randomUUID().toString());
        module(OfflineModule.class).kept = store.offlineMessages;
        module(ChatRequestModule.class).requests = store.chatRequests;
        store.chat = new stub.rest.Store.ChatAccounts() {
            @Override
            public void provision(String user, String password) {
                try {
                    addUser(user, password);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public Map<String, String> settings() {
                Map<String, String> settings = new LinkedHashMap<>();
                settings.put("xmppDomain", domain);
                settings.put("xmppHost", "127.0.0.1");
                settings.put("xmppPort", String.valueOf(port));
                settings.put("adminUser", ADMIN);
                return settings;
            }
        };
    }

    /** Bare jid of a user name (a mobile number in the app) on this server's domain. */
    public String jid(String user) {
        return user.contains("@") ? user : user + "@" + domain;
    }

    /** Creates an account (or replaces its password) and returns its bare jid. */
    public String addUser(String user, String password) throws Exception {
        String jid = jid(user);
        AccountManagement management = (AccountManagement) storage.retrieve(AccountManagement.class);
        if (management.verifyAccountExists(EntityImpl.parse(jid))) {
            management.changePassword(EntityImpl.parse(jid), password);
        } else {
            management.addUser(EntityImpl.parse(jid), password);
        }
        Account account = new Account(jid, password);
        Account old = accounts.putIfAbsent(jid, account);
        return (old != null ? old : account).jid;
    }

    /** The account of a user name or jid; null when there is none. */
    public Account account(String user) {
        return accounts.get(bare(jid(user)));
    }

    /** Sets one vCard field of an account (nickName, image, status, mobileNumber, email...). */
    public void setVcard(String user, String field, String value) {
        account(user).vcard.put(field, value);
    }

    public List<String> roster(String user) {
        synchronized (account(user).roster) {
            return new ArrayList<>(account(user).roster);
        }
    }

    public List<String> blocks(String user) {
        synchronized (account(user).blocked) {
            return new ArrayList<>(account(user).blocked);
        }
    }

    /** Puts a contact on a user's roster, as a contact sync does. */
    public void addContact(String user, String contact) {
        account(user).roster.add(bare(jid(contact)));
    }

    /** The sessions a user is signed in with (empty when offline). */
    public List<SessionContext> sessions(String user) throws Exception {
        if (server == null) return Collections.emptyList();
        while (true) {
            try {
                List<SessionContext> sessions = server.getServerRuntimeContext().getResourceRegistry()
                        .getSessions(EntityImpl.parse(jid(user)));
                return sessions == null ? Collections.<SessionContext>emptyList() : sessions;
            } catch (java.util.ConcurrentModificationException ending) {
                // Vysper's registry changed under the reading (a session bound or ended): read again.
            }
        }
    }

    public boolean isOnline(String user) throws Exception {
        return !sessions(user).isEmpty();
    }

    /** Writes a stanza to every session of a user. */
    public void deliver(String user, Stanza stanza) throws Exception {
        for (SessionContext session : sessions(user)) {
            session.getResponseWriter().write(stanza);
        }
    }

    /** Writes a stanza given as XML text (e.g. {@code <message from=... to=...>...</message>}). */
    public void deliver(String user, String xml) throws Exception {
        deliver(user, parse(xml));
    }

    /** Drops every connection of a user, as a server restart or network failure would. */
    public void dropConnections(String user) throws Exception {
        for (SessionContext session : new ArrayList<>(sessions(user))) {
            session.endSession(SessionContext.SessionTerminationCause.CONNECTION_ABORT);
        }
    }

    static String bare(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    /** An XML stanza parsed into Vysper's form. */
    public static Stanza parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        StanzaBuilder builder = new StanzaBuilder(root.getLocalName(),
                root.getNamespaceURI() == null ? "jabber:client" : root.getNamespaceURI());
        copy(root, builder);
        return builder.build();
    }

    private static void copy(Element element, StanzaBuilder builder) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node a = attributes.item(i);
            if (!a.getNodeName().startsWith("xmlns")) builder.addAttribute(a.getNodeName(), a.getNodeValue());
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                builder.startInnerElement(child.getLocalName(), child.getNamespaceURI());
                copy((Element) child, builder);
                builder.endInnerElement();
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                builder.addText(child.getNodeValue());
            }
        }
    }

    /** Bare jid of the session's user. */
    static String user(SessionContext session) {
        Entity entity = session.getInitiatingEntity();
        return entity == null ? "" : entity.getBareJID().getFullQualifiedName();
    }

    /** Insertion-ordered copy of a vCard, for replies. */
    static Map<String, String> ordered(Map<String, String> vcard) {
        return new LinkedHashMap<>(vcard);
    }
}
