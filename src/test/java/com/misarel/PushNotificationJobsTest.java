package com.misarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.dralelix.wakanda.utils.MyMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.misarel.activities.GroupJobsTest;
import com.misarel.activities.SettingsActivity;
import com.misarel.activities.StartActivity;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.dashboard.DashboardJobsTest;
import com.talvotra.utils.Constants;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.service.ChatService;

import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;

import java.util.HashMap;
import java.util.Map;

import app.chat.IdRes;
import app.chat.store.DataCleaner;
import app.dashboard.chats.RecentMsgFragment;
import app.util2.AppUtilsKt;
import app.ui.chart.UserRepository;
import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Offline push: the manifest's messaging service (MyMessagingService over
 * MyFirebaseMessagingService) turns a push into a notification whose tap opens the chat entry
 * (StartActivity), which routes a logged-in user to the chat dashboard with the chat's jid; a new
 * push token is sent to the REST stand-in for the signed-in user.
 */
@RunWith(AppTestRunner.class)
public class PushNotificationJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /** A user signed in through the sign-in screen (StubSession.signIn) on a REST stand-in of the test's. */
    private void signIn() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        session.signIn(session.account("reader@mail.example", "secret1"));
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private static Map<String, String> groupPush() {
        Map<String, String> data = new HashMap<>();
        data.put("type", "normal");
        data.put("title", "Hikers");
        data.put("message_content", "Ama added you");
        data.put("group_id", "hikers");
        data.put("sent_from", "ama@chat.example");
        data.put("group_vcard", "<vCard><image>hikers.png</image></vCard>");
        return data;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void groupPushNotifiesAndItsTapOpensTheGroupFromTheChatStart() throws Exception {
        signIn();
        MyMessagingService service = Robolectric.setupService(MyMessagingService.class);

        service.onMessageReceived(new RemoteMessage(groupPush(), null));

        String groupJid = "hikers@mix." + Constants.getDomain(app);
        // The group is stored with the pushed name and picture.
        assertEquals("Hikers", DataCleaner.vcardRepository.getVcardByJid(groupJid).getNickName());
        assertEquals("hikers.png", DataCleaner.vcardRepository.getVcardByJid(groupJid).getImage());

        Notification shown = shadowOf(notifications()).getNotification(123);
        assertEquals("Hikers", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Ama added you", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Tapping the notification starts the chat entry, which hands the jid to the dashboard.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, tap).create().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(groupJid, next.getStringExtra("jid"));
        assertTrue(next.getBooleanExtra("is_from_notification", false));
    }

    @Test
    public void pushWithANotificationBodyIsShownAndMarksTheUserUnread() throws Exception {
        signIn();
        UserRepository users = new UserRepository(app);
        MyMessagingService service = Robolectric.setupService(MyMessagingService.class);

        service.onMessageReceived(new RemoteMessage(new HashMap<>(),
                new RemoteMessage.Notification("Wakanda", "Baraka liked your post")));

        Notification shown = shadowOf(notifications()).getNotification(0);
        assertEquals("Baraka liked your post", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(users.getUser().unreadNotifications);
    }

    @Test
    public void mutedNotificationsDropThePush() throws Exception {
        signIn();
        // The user mutes every notification: the chat dashboard's Settings, Notifications, alerts, Mute.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                DashboardJobsTest.openFromMenu(R.id.action_settings, SettingsActivity.class)).setup();
        for (int row : new int[] {IdRes.layout_notifications, IdRes.layout_notification_alert, IdRes.layout_mute_notification}) {
            ShadowLooper.idleMainLooper();
            settings.get().findViewById(row).performClick();
        }
        // The user leaves the app (a resumed chat screen takes no group push).
        settings.pause().stop();
        MyMessagingService service = Robolectric.setupService(MyMessagingService.class);

        service.onMessageReceived(new RemoteMessage(groupPush(), null));

        assertNull(shadowOf(notifications()).getNotification(123));
        assertNull(DataCleaner.vcardRepository.getVcardByJid("hikers@mix." + Constants.getDomain(app)));
    }

    @Test
    public void aMutedGroupsPushIsStoredButNotShown() throws Exception {
        ChatStub chat = new ChatStub();
        try {
            String me = chat.account("254711000411", "secret1", "Ann");
            String bob = chat.account("254711000412", "secret2", "Bob");
            chat.befriend("254711000411", "254711000412");
            chat.signIn("254711000411", "secret1");
            // Bob makes a group on his phone with the user in it.
            String groupJid = GroupJobsTest.groupWithMe(chat, chat.phone("254711000412", "secret2"), bob, me);
            // No screen mutes a group (the mute switch is on a friend's profile only): it is muted as that switch does it.
            DataCleaner.rosterRepository.setMuteStatus(groupJid, true);
            Map<String, String> push = groupPush();
            push.put("group_id", groupJid.substring(0, groupJid.indexOf('@')));
            push.put("title", "Trip");
            MyMessagingService service = Robolectric.setupService(MyMessagingService.class);

            service.onMessageReceived(new RemoteMessage(push, null));

            // The known group keeps its name and takes the pushed picture.
            assertEquals("hikers.png", DataCleaner.vcardRepository.getVcardByJid(groupJid).getImage());
            assertNull(shadowOf(notifications()).getNotification(123));
        } finally {
            chat.stop();
        }
    }

    @Test
    public void aNewPushTokenReachesTheServerForTheSignedInUser() throws Exception {
        StubServer server = StubServer.startForApp();
        ChatStub chat = new ChatStub();
        try {
            Store.User me = server.store().addUser("254700000041", "KEN", "push@mail.example", "secret1", "Push", "User");
            chat.signIn(me.mobile, "secret1");
            MyMessagingService service = Robolectric.setupService(MyMessagingService.class);

            service.onNewToken("device-token-1");

            StubSession.waitFor(() -> "device-token-1".equals(me.deviceToken));
            assertEquals("device-token-1", SharedPreferenceManager.instance.getStringFromPreference("firebase_token"));
        } finally {
            chat.stop();
            server.stop();
        }
    }

    private static boolean online(ChatStub chat, String user) {
        try {
            return chat.server.isOnline(user);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A message a friend sends while the user's phone is offline is kept by the chat server; the
     * push that announces it has the app ask users/delivered for it, store it and show it, and the
     * notification's tap opens the dashboard, whose chats page lists the chat.
     */
    @Test
    public void aMessageSentWhileOfflineComesWithItsPushAndShowsOnTheDashboard() throws Exception {
        StubServer rest = StubServer.startForApp();
        ChatStub chat = new ChatStub();
        try {
            String me = "254711000401";
            String ben = "254711000402";
            rest.store().addUser(me, "KEN", "ann@mail.example", "secret1", "Ann", "Lee");
            String meJid = chat.account(me, "secret1", "Ann");
            String benJid = chat.account(ben, "secret2", "Ben");
            chat.befriend(me, ben);
            chat.befriend(ben, me);
            chat.signIn(me, "secret1");
            // The phone goes offline: its chat connection ends.
            ChatService.connection.disconnect();
            StubSession.waitFor(() -> !online(chat, me), "the phone offline");

            String id = "m18-offline";
            JsonObject detail = new JsonObject();
            detail.addProperty("message_type", "text");
            detail.addProperty("message", "Call me back");
            org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message(JidCreate.from(meJid));
            message.setType(org.jivesoftware.smack.packet.Message.Type.chat);
            message.setStanzaId(id);
            message.setBody(AppUtilsKt.encryptAes(URLEncoder.encode(detail.toString(), "UTF-8").replace("+", "%20"), id));
            message.addExtension(StandardExtensionElement.builder("chatcontent", "urn:xmpp:content")
                    .addAttribute("message_type", "chat").addAttribute("broadcast_id", "").addAttribute("broadcast_msgid", "").build());
            chat.phone(ben, "secret2").sendStanza(message);
            StubSession.waitFor(() -> rest.store().offlineMessages.containsKey(id), "the message kept on the server");

            Map<String, String> push = new HashMap<>();
            push.put("type", "chat");
            push.put("title", "Ben");
            push.put("chat_type", "chat");
            push.put("message_id", id);
            push.put("user_jid", benJid);
            push.put("to_jid", meJid);
            push.put("sent_from", benJid);
            Robolectric.setupService(MyMessagingService.class).onMessageReceived(new RemoteMessage(push, null));

            StubSession.waitFor(() -> DataCleaner.messageStore.findMessage(id) != null
                    && shadowOf(notifications()).getNotification(123) != null, "the pushed message");
            assertEquals("Call me back", DataCleaner.messageStore.findMessage(id).getMsgBody().getMessage());
            Notification shown = shadowOf(notifications()).getNotification(123);
            assertEquals("Call me back", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

            // The tap starts the chat entry, which opens the dashboard.
            Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
            Intent next = shadowOf(Robolectric.buildActivity(StartActivity.class, tap).create().get()).getNextStartedActivity();
            assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
            DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
            RecentMsgFragment chats = (RecentMsgFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                    .filter(page -> page instanceof RecentMsgFragment).findFirst().get();
            StubSession.waitFor(() -> chats.getViewModel().getRecentList().size() == 1, "the chats page");
            assertEquals(benJid, chats.getViewModel().getRecentList().get(0).getJid());
        } finally {
            chat.stop();
            rest.stop();
        }
    }
}
