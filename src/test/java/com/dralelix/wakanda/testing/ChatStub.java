package com.dralelix.wakanda.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.store.DataCleaner;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.login.ExploreFragment;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.dralelix.wakanda.ui.login.SigninFragment;
import com.misarel.activities.SynchronizeContactActivity;
import com.misarel.dashboard.DashboardActivity;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ConstantActions;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import stub.rest.Store;
import stub.rest.StubServer;
import stub.xmpp.ChatServer;

/**
 * Test helper over the XMPP stand-in (stub.xmpp.ChatServer): starts it with the app's chat settings
 * pointed at it, serving the REST stand-in's chat side; signs a user in as a user does (the launcher,
 * the sign-in screen, e-mail and password, Continue, until HomeActivity opens with the chat signed
 * in) and hands the app's ChatService intents (and those of other services a test runs) to the
 * service as the system would; friends' phones are other clients of the server. A test class takes
 * one for each test as its @Rule (forEachTest) or makes and stops its own.
 */
public final class ChatStub implements TestRule {
    /** The admin account the chat settings name (the app fetches its vCard after signing in). */
    public static final String ADMIN = ChatServer.ADMIN;

    /** The chat stand-in a test runs now (the last one made and not stopped). */
    static ChatStub current;

    public ChatServer server;
    private ServiceController<ChatService> service;
    private final Map<String, Service> services = new HashMap<>();
    private final List<XMPPTCPConnection> phones = new ArrayList<>();
    /** The REST stand-in this helper started for a sign-in when the test runs none. */
    private StubServer ownRest;

    public ChatStub() throws Exception {
        start();
    }

    /** Not started yet: the rule starts it (apply). */
    private ChatStub(Void notStartedYet) {
    }

    /** For a test class's @Rule: a chat stand-in started, with the device online, before each test and stopped after it. */
    public static ChatStub forEachTest() {
        return new ChatStub((Void) null);
    }

    private void start() throws Exception {
        server = ChatServer.startForApp();
        server.addUser(ADMIN, "admin-password");
        current = this;
    }

    @Override
    public Statement apply(Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                start();
                StubSession.online();
                try {
                    test.evaluate();
                } finally {
                    stop();
                }
            }
        };
    }

    /** Makes an account on the server with a display name (its vCard nickName). */
    public String account(String mobile, String password, String nickName) throws Exception {
        String jid = server.addUser(mobile, password);
        server.setVcard(mobile, "nickName", nickName);
        server.setVcard(mobile, "mobileNumber", mobile);
        return jid;
    }

    /** Makes the contacts the account's friends on the server (its roster and friend list). */
    public void befriend(String mobile, String... contacts) {
        for (String contact : contacts) {
            server.addContact(mobile, contact);
            server.account(mobile).friends.add(server.jid(contact));
        }
    }

    /** A friend's phone: another client of the server, signed in; what passes the filter goes to got. */
    public <S extends Stanza> XMPPTCPConnection phone(String mobile, String password, StanzaFilter filter, List<? super S> got)
            throws Exception {
        for (int attempt = 1; ; attempt++) {
            XMPPTCPConnection phone = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(ChatServer.DOMAIN)
                    .setHost(System.getProperty("wakanda.xmpp.host"))
                    .setPort(Integer.parseInt(System.getProperty("wakanda.xmpp.port")))
                    .setUsernameAndPassword(mobile, password).setResource("phone").build());
            // Its requests wait as long as StubSession.waitFor (a slow machine answers late).
            phone.setReplyTimeout(20000);
            if (filter != null) {
                phone.addAsyncStanzaListener(stanza -> got.add((S) stanza), filter);
            }
            phones.add(phone);
            try {
                phone.connect().login();
                return phone;
            } catch (SmackException.NoResponseException e) {
                // Under load the stand-in's STARTTLS (MINA 2.0.2's SSL filter) can stall a
                // handshake; another phone connects afresh (a loaded machine stalled two in a row).
                phone.disconnect();
                if (attempt == 3) throw e;
            }
        }
    }

    /** A friend's phone that listens for nothing. */
    public XMPPTCPConnection phone(String mobile, String password) throws Exception {
        return phone(mobile, password, null, null);
    }

    /**
     * Where most chat jobs start: this account ("Ann", password secret-1) and a friend's ("Ben",
     * secret-2), each in the other's contacts and friends; the account signed in as its user does
     * (signIn) with the friend fetched into the app's contacts (fetchRoster); the friend's phone
     * signed in, what passes the filter going to got. Returns the friend's phone.
     */
    public <S extends Stanza> XMPPTCPConnection signInWithFriend(String mobile, String friendMobile, StanzaFilter filter,
            List<? super S> got) throws Exception {
        account(mobile, "secret-1", "Ann");
        String friendJid = account(friendMobile, "secret-2", "Ben");
        befriend(mobile, friendMobile);
        befriend(friendMobile, mobile);
        signIn(mobile, "secret-1");
        fetchRoster(friendJid);
        return phone(friendMobile, "secret-2", filter, got);
    }

    /** signInWithFriend with a friend's phone that listens for nothing. */
    public XMPPTCPConnection signInWithFriend(String mobile, String friendMobile) throws Exception {
        return signInWithFriend(mobile, friendMobile, null, null);
    }

    /** Has LoginActivity store what it stores for a signed-in chat user: signs the account in (signIn) on the test's chat stand-in, or one started for it. */
    public static void storeLogin(String mobile, String password) {
        try {
            StubSession.chat().signIn(mobile, password);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Hands an intent the app sent to ChatService to the service, creating it on first use. */
    public ChatService deliver(Intent intent) {
        if (service == null) {
            service = Robolectric.buildService(ChatService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        return service.get();
    }

    /** Start requests for the service's class go to it too (runChatService, waitFor). */
    public <S extends Service> S run(S other) {
        services.put(other.getClass().getName(), other);
        return other;
    }

    /** Hands every intent the app has sent to ChatService (or a service run(...) names) since the last call to it. */
    public void runChatService() {
        Intent request;
        while ((request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = request.getComponent().getClassName();
            if (ChatService.class.getName().equals(name)) {
                deliver(request);
            } else if (services.containsKey(name)) {
                services.get(name).onStartCommand(request, 0, 1);
            }
        }
    }

    /** Hands the app's start requests on (runChatService), as the system does, until done. */
    public void waitFor(BooleanSupplier done, Object shown) {
        StubSession.waitFor(() -> {
            runChatService();
            return done.getAsBoolean();
        }, shown);
    }

    /**
     * Has ChatService fetch the roster ("com.contus.getroster") and waits until the app keeps these
     * contacts (the roster row, then their vCard, written one after the other on ChatService's thread)
     * and has applied the block list it asks for once they are stored (whose answer clears the
     * DaoSession's cache, so it does not come in the middle of a test).
     */
    public void fetchRoster(String... jids) {
        boolean[] blockList = {false};
        BroadcastReceiver answered = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                blockList[0] = true;
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.registerReceiver(answered, new IntentFilter(ConstantActions.BLOCK_CONTACT_LIST_CALLBACK));
        deliver(new Intent(RuntimeEnvironment.getApplication(), ChatService.class).setAction("com.contus.getroster"));
        waitFor(() -> blockList[0] && Arrays.stream(jids).allMatch(jid -> DataCleaner.rosterRepository.getRosterByJid(jid) != null
                && DataCleaner.vcardRepository.getVcardByJid(jid) != null), "the roster and the block list");
        broadcasts.unregisterReceiver(answered);
    }

    /**
     * Home's chat button, as the signed-in user taps it: a first opening syncs the device's address
     * book (the test's phone book, else an empty one; the user lets the app read contacts), whose
     * roster answer opens the chat dashboard, and applies the block list asked once the roster is
     * stored (as fetchRoster waits for it). Home pauses and stops as the dashboard shows.
     */
    public static ActivityController<DashboardActivity> openChats() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        try (ContentProviderClient book = app.getContentResolver().acquireContentProviderClient(ContactsContract.AUTHORITY)) {
            if (book == null) PhoneBook.install();
        }
        boolean[] blockList = {false};
        BroadcastReceiver answered = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                blockList[0] = true;
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.registerReceiver(answered, new IntentFilter(ConstantActions.BLOCK_CONTACT_LIST_CALLBACK));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().linearChat.performClick();
        Intent next = nextOf(SynchronizeContactActivity.class, DashboardActivity.class);
        if (next.getComponent().getClassName().equals(SynchronizeContactActivity.class.getName())) {
            ActivityController<SynchronizeContactActivity> sync = Robolectric.buildActivity(SynchronizeContactActivity.class, next).setup();
            current.waitFor(() -> sync.get().isFinishing() && blockList[0], "the contact sync");
            sync.pause().stop().destroy();
            next = nextOf(DashboardActivity.class);
        }
        broadcasts.unregisterReceiver(answered);
        home.pause();
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().visible();
        home.stop();
        return dashboard;
    }

    /** The next screen the app opened that is one of these. */
    private static Intent nextOf(Class<?>... screens) {
        for (Intent opened; (opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            for (Class<?> screen : screens) {
                if (screen.getName().equals(opened.getComponent().getClassName())) return opened;
            }
        }
        throw new AssertionError(screens[screens.length - 1].getSimpleName() + " not opened");
    }

    /**
     * Signs an account in as its user does (signInThroughScreens), on the REST stand-in the app is
     * pointed at (one is started when none runs): the chat account with this password is the REST
     * account of this mobile number, made (with an e-mail of the number) when there is none.
     */
    public ChatService signIn(String mobile, String password) {
        try {
            StubServer rest = StubServer.forApp();
            if (rest == null) {
                rest = ownRest = StubServer.startForApp();
            }
            Store.User user = rest.store().findUser(mobile);
            if (user == null) {
                ChatServer.Account account = server.account(mobile);
                String name = account == null ? null : account.vcard.get("nickName");
                user = rest.store().addUser(mobile, "KEN", mobile + "@mail.example", password, name == null ? mobile : name, "");
            }
            user.mobileVerified = true;
            user.chatPassword = password;
            return signInThroughScreens(user.email, user.password, user.mobile);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs an account of the REST stand-in in from the launcher, as a user does: the sign-in screen
     * (Start, with the permissions it asks for allowed, on a first start), the e-mail and password
     * typed, Continue; the app's start requests are handed on until LoginActivity has opened
     * HomeActivity and the chat service is signed in. Both screens are closed afterwards, as the
     * system does with finished activities.
     */
    public ChatService signInThroughScreens(String email, String password, String mobile) throws Exception {
        server.serve(StubServer.forApp().store());
        StubSession.online();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the launcher opened " + next + ", not the sign-in screen");
        }
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        LoginActivity screen = login.get();
        continueOnSignInForm(screen, email, password);
        boolean[] home = {false};
        BooleanSupplier done = () -> {
            runChatService();
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                home[0] |= HomeActivity.class.getName().equals(started.getComponent().getClassName());
            }
            return home[0] && signedIn(mobile);
        };
        // The first sign-in in a JVM loads Smack and TLS, and a loaded machine may stall a
        // connection until the app connects again: it may take longer than StubSession's wait
        // (up to 120 s in all).
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        StubSession.waitFor(done, "sign-in of " + email + " (last message: " + ShadowToast.getTextOfLatestToast() + ")");
        login.pause().stop().destroy();
        splash.pause().stop().destroy();
        // With no screen started, the process lifecycle tells the app it is in the background
        // (ProcessLifecycleOwner's 700 ms delay).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return service.get();
    }

    /** The service's connection is this account's, authenticated, and the server has its session. */
    private boolean signedIn(String mobile) {
        XMPPTCPConnection connection = ChatService.connection;
        try {
            return ChatService.isConnectedAndAuthenticated() && connection != null && connection.getUser() != null
                    && connection.getUser().asBareJid().toString().equals(server.jid(mobile)) && server.isOnline(mobile);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Ends the phones, the service's connection and the server (a next test starts afresh, as a new process would). */
    public void stop() {
        for (XMPPTCPConnection phone : phones) {
            phone.disconnect();
        }
        XMPPTCPConnection connection = ChatService.connection;
        if (service != null) {
            service.destroy();
        }
        if (connection != null) {
            connection.disconnect();
        }
        ChatService.connection = null;
        server.stop();
        if (ownRest != null) {
            ownRest.stop();
        }
        if (current == this) {
            current = null;
        }
    }

    /**
     * On the sign-in screen: past the language step when it shows (its permissions granted), the
     * e-mail and password typed, Continue. Returns the form.
     */
    public static SigninFragment continueOnSignInForm(LoginActivity screen, String email, String password) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (shown instanceof ExploreFragment) {
            shadowOf(app).grantPermissions(((ExploreFragment) shown).permissions);
            screen.findViewById(R.id.startBtn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        SigninFragment form = (SigninFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ((EditText) form.getView().findViewById(R.id.emailEdtTxt)).setText(email);
        ((EditText) form.getView().findViewById(R.id.passwordEdtTxt)).setText(password);
        form.getView().findViewById(R.id.btn_continue).performClick();
        return form;
    }
}
