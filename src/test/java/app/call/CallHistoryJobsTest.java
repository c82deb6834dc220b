package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.base.MisaRelApplication;
import app.chat.store.CallLogManager;
import app.chat.store.DataCleaner;
import app.util2.AppUtilsKt;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvotra.model.CallLogs;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stub.rest.StubServer;

/**
 * Call history: the app (manifest Application) pulls the user's call logs from the REST
 * stand-in into its call log table (outgoing state 1, a zero-length incoming call as missed 2,
 * missed-call count), then deletes one log on both sides.
 */
@RunWith(AppTestRunner.class)
public class CallHistoryJobsTest {
    private StubServer server;
    private StubSession session;
    private String token;
    private String me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        token = session.account("k5@example.test", "secret1");
        session.signIn(token);
        me = SharedPreferenceManager.instance.getUserJidFromPreference();
        // The sync runs only on a validated network.
        com.dralelix.wakanda.testing.StubSession.online();
        CallLogUtils.Companion.setApiCalls(MisaRelApplication.Companion.getSdkComponent().provideApiCalls());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject log(String roomId, String from, String to, long start, long end, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", roomId);
        o.addProperty("fromUser", from);
        o.addProperty("toUser", to);
        o.addProperty("callType", "audio");
        o.addProperty("callMode", "onetoone");
        o.addProperty("startTime", start);
        o.addProperty("endTime", end);
        o.addProperty("callTime", time);
        return o;
    }

    /** Runs a suspend job off the main thread and idles the main looper until it ends. */
    private static void run(java.util.function.Function<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> job) {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> job.apply(cont));
            } catch (Throwable e) {
                failure.set(e);
            } finally {
                done.set(true);
            }
        });
        t.start();
        StubSession.waitFor(done::get);
        if (failure.get() != null) throw new AssertionError(failure.get());
    }

    @Test
    public void historyIsPulledWithMissedCallAndOneLogIsDeletedOnBothSides() throws Exception {
        JsonArray logs = new JsonArray();
        logs.add(log("room-out", me, "friend@chat.example", 1000L, 5000L, 1000L));
        logs.add(log("room-missed", "friend@chat.example", me, 7000L, 7000L, 7000L));
        JsonObject body = new JsonObject();
        body.add("callLogs", logs);
        session.call("users/callLogs", token, body);

        run(cont -> CallLogUtils.Companion.getCallLogs(false, cont));

        CallLogManager manager = DataCleaner.callLogManager;
        CallLogs outgoing = manager.getCallLogWithRoomId("room-out");
        CallLogs missed = manager.getCallLogWithRoomId("room-missed");
        assertEquals(1, outgoing.getCallState());
        assertEquals(2, missed.getCallState());
        StubSession.waitFor(() -> SharedPreferenceManager.instance.getIntFromPreference("missed_call_count") == 1);

        AtomicBoolean completed = new AtomicBoolean();
        run(cont -> CallLogUtils.Companion.deleteCallLog(Collections.singletonList("room-missed"), () -> completed.set(true), cont));

        assertTrue(completed.get());
        assertNull(manager.getCallLogWithRoomId("room-missed"));
        assertEquals(0, SharedPreferenceManager.instance.getIntFromPreference("missed_call_count"));
        okhttp3.Request list = new okhttp3.Request.Builder().url(server.baseUrl() + "users/callLogs")
                .header("Authorization", "Bearer " + token).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(list).execute()) {
            JsonArray left = new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("callLogs");
            assertEquals(1, left.size());
            assertEquals("room-out", left.get(0).getAsJsonObject().get("roomId").getAsString());
        }
    }
}
