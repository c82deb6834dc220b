/*
 * Shared plumbing of the stand-in XMPP server's handler modules (test sources only): the server they
 * answer for, a name, version 1, the IQ handlers each namespace goes to, the handlers' kinds (of a
 * namespace's queries, of the user-activities queries with one status), and a hook on the relay
 * that messages between users pass.
 */
package stub.xmpp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

import org.apache.vysper.xmpp.delivery.StanzaRelay;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.modules.DefaultDiscoAwareModule;
import org.apache.vysper.xmpp.modules.core.base.handler.DefaultIQHandler;
import org.apache.vysper.xmpp.protocol.HandlerDictionary;
import org.apache.vysper.xmpp.protocol.NamespaceHandlerDictionary;
import org.apache.vysper.xmpp.protocol.StanzaHandler;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.stanza.Stanza;

abstract class HandlerModule extends DefaultDiscoAwareModule {

    final ChatServer chat;
    private final String name;
    private final List<HandlerDictionary> dictionaries = new ArrayList<>();

    HandlerModule(ChatServer chat, String name) {
        this.chat = chat;
        this.name = name;
    }

    /** The IQs of the namespace go to the handlers. */
    final void handle(String namespace, StanzaHandler... handlers) {
        dictionaries.add(new NamespaceHandlerDictionary(namespace, Arrays.asList(handlers)));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public List<HandlerDictionary> getHandlerDictionaries() {
        return dictionaries;
    }

    /** An IQ handler for the queries of one namespace. */
    abstract static class QueryHandler extends DefaultIQHandler {
        private final String namespace;

        QueryHandler(String namespace) {
            this.namespace = namespace;
        }

        @Override
        protected boolean verifyNamespace(Stanza stanza) {
            return verifyInnerNamespace(stanza, namespace);
        }
    }

    /** An IQ handler for the user-activities queries (jabber:iq:user_activities) with one status. */
    abstract static class StatusHandler extends QueryHandler {
        private final String status;

        StatusHandler(String status) {
            super(ChatCoreModule.ACTIVITIES);
            this.status = status;
        }

        @Override
        public boolean verify(Stanza stanza) {
            return super.verify(stanza) && stanza.getFirstInnerElement() != null
                    && status.equals(stanza.getFirstInnerElement().getAttributeValue("status"));
        }
    }

    /** Puts a relay made from the server's own in front of it: messages between users pass it. */
    static void wrapRelay(ServerRuntimeContext rc, UnaryOperator<StanzaRelay> wrap) {
        try {
            StanzaRelayBroker broker = (StanzaRelayBroker) rc.getStanzaRelay();
            Field field = StanzaRelayBroker.class.getDeclaredField("internalRelay");
            field.setAccessible(true);
            broker.setInternalRelay(wrap.apply((StanzaRelay) field.get(broker)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The local part of a jid. */
    static String local(String jid) {
        int at = jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }
}
