package com.dralelix.wakanda.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ExpandableListView;

import app.data.api.TextCounter;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.login.LoginActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Test helper over the REST stand-in: makes accounts and signs them in through its login endpoint
 * (for the test's own calls), signs the app in as a user does (signIn: the sign-in screen, with the
 * chat stand-in running), writes posts through its API, and waits for answers (Retrofit's are
 * delivered on the main looper).
 */
public final class StubSession {
    public final StubServer server;
    private final OkHttpClient http = new OkHttpClient();
    /** The e-mail and password each token was signed in with (by any session of the test). */
    private static final Map<String, String[]> credentials = new HashMap<>();
    /** The chat stand-in a sign-in started because the test runs none; AppTestRunner stops it after the test. */
    private static ChatStub ownChat;

    public StubSession(StubServer server) {
        this.server = server;
    }

    /** Creates an account and returns its access token. */
    public String account(String email, String password) throws Exception {
        server.store().addUser("2547" + Math.abs(email.hashCode() % 100000000), "KEN", email, password, "First", "Last");
        return login(email, password);
    }

    /** Signs an existing account in through the login endpoint and returns its access token. */
    public String login(String email, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        return call("login", null, body).getAsJsonObject("responseBody").get("token").getAsString();
    }

    /**
     * Signs the app in as the token's account (a whole one: its mobile number verified), as its user
     * does: from the launcher through the sign-in screen with the account's e-mail and password,
     * until HomeActivity opens with the chat signed in (ChatStub.signInThroughScreens, on the test's
     * chat stand-in or one started for it).
     */
    public void signIn(String token) {
        String[] account = credentials.get(token);
        if (account == null) throw new AssertionError("no account of this session signed in with " + token);
        try {
            Store.User user = user(token);
            user.mobileVerified = true;
            chat().signInThroughScreens(account[0], account[1], user.mobile);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The chat stand-in the test runs, or one started for it (stopped after the test). */
    public static ChatStub chat() throws Exception {
        if (ChatStub.current == null) {
            ownChat = new ChatStub();
        }
        return ChatStub.current;
    }

    /** The stand-in's account a token was signed in with. */
    public Store.User user(String token) {
        String[] account = credentials.get(token);
        return account == null ? null : server.store().findUser(account[0]);
    }

    /** Stops the chat stand-in a sign-in started, and forgets the tokens and chat stand-ins (AppTestRunner, after each test). */
    public static void stopOwnChat() {
        credentials.clear();
        if (ownChat != null) {
            ownChat.stop();
            ownChat = null;
        }
        ChatStub.current = null;
    }

    public JsonObject call(String path, String token, JsonObject body) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if ("login".equals(path) && reply.has("responseBody") && reply.getAsJsonObject("responseBody").has("token")) {
                credentials.put(reply.getAsJsonObject("responseBody").get("token").getAsString(),
                        new String[] {body.get("email").getAsString(), body.get("password").getAsString()});
            }
            return reply;
        }
    }

    /** Writes a post as the token's user and returns its id. */
    public int post(String token, String title, String category) throws Exception {
        JsonObject post = new JsonObject();
        post.addProperty("title", title);
        post.addProperty("description", title + " text");
        post.addProperty("category", category);
        return call("posts", token, post).getAsJsonObject("responseBody").get("post_id").getAsInt();
    }

    /** Taps home's drawer entry Log out and returns the dialog that asks to confirm it. */
    public static Dialog logOutDialog(HomeActivity home) {
        ShadowLooper.idleMainLooper();
        ExpandableListView drawer = home.expandableListView;
        for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
            if (home.getString(R.string.log_out).equals(((TextCounter) drawer.getExpandableListAdapter().getGroup(i)).text)) {
                drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), i);
            }
        }
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the screen has opened the sign-in screen (LoginActivity), as a logout does. */
    public static void signInOpened(Activity from) {
        boolean[] opened = {false};
        waitFor(() -> {
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                opened[0] |= new ComponentName(from, LoginActivity.class).equals(next.getComponent());
            }
            return opened[0];
        });
    }

    /** The device is online: its network is validated, as the app's network checks require. */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
    }

    /**
     * The device is at this place: location on, the user allowed the app location access, the
     * framework LocationManager has the fix (which the Play-services location stand-in hands on) and
     * the geocoder knows its country.
     */
    public static void locate(double latitude, double longitude, String countryCode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address address = new Address(Locale.getDefault());
        address.setCountryCode(countryCode);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, latitude + ", " + longitude + ", " + countryCode);
        AppTestRunner.HostGeocoder.PLACES.put(latitude + "," + longitude, address);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /** The phone's one shared storage volume: its public folders (Pictures...) lie under its root. */
    public static void sharedStorage() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** The device's default notification tone, which a phone has (AppTestRunner, before each test). */
    public static void defaultTone() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND,
                "file:///system/media/audio/notifications/Chime.ogg");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    public static void waitFor(BooleanSupplier done) {
        waitFor(done, "");
    }

    /** Idles the main looper until done; on time-out the message shows what the screen showed. */
    public static void waitFor(BooleanSupplier done, Object shown) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time; shown " + shown, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
