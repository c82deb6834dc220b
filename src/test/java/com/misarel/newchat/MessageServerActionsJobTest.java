package com.misarel.newchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;
import com.misarel.mediagallery.MediaPreviewActivity;
import com.misarel.activities.ForwardMessageActivity;
import com.misarel.dashboard.DashboardActivity;
import com.talvotra.model.Message;
import com.talvotra.service.MediaService;

import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.chat.IdRes;
import app.chat.R;
import app.chat.holder.ReceivedImageItemHolder;
import app.chat.store.DataCleaner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.rest.StubServer;
import stub.xmpp.ChatMessageModule;

/**
 * Delete for me and star/unstar, forward media, as they reach the servers: a picture
 * deleted for me leaves the chat, the phone and the user's access on the chat backend, and the
 * chats page's row shows the message left; a forwarded picture reaches the friend as a picture with
 * a file of its own; a star and an unstar are kept by the chat server.
 */
@RunWith(AppTestRunner.class)
public class MessageServerActionsJobTest {

    private static final String ME = "254711005101";
    private static final String FRIEND = "254711005102";
    private static final String OTHER = "254711005103";

    // One REST stand-in for the class: the media address is read once per process, as on a phone.
    private static StubServer rest;
    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    @Before
    public void setUp() throws Exception {
        if (rest == null) {
            rest = StubServer.startForApp();
        }
    }

    @AfterClass
    public static void stopRest() {
        rest.stop();
    }

    /** The friend's picture, uploaded to the chat backend, as a message naming its file. */
    private static JsonObject picture(String email) throws Exception {
        return ChatScreenRoute.media("image", "photo.jpg",
                ChatScreenRoute.friendUploadsPicture(rest, email, "photo.jpg", ChatScreenRoute.jpeg()), "");
    }

    private Set<String> kept(java.util.function.Function<ChatMessageModule, java.util.Map<String, Set<String>>> which) {
        return ChatMessageModule.of(which.apply(chat.server.module(ChatMessageModule.class)), chat.server.jid(ME));
    }

    @Test
    public void deletedForMePictureLeavesThePhoneAndTheServer() throws Exception {
        JsonObject picture = picture("ben51@mail.example");
        String fileId = picture.getAsJsonObject("media").get("file_url").getAsString();
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        chat.run(Robolectric.buildService(MediaService.class).create().get());
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        ChatScreenRoute.friendSends(friend, chat.server.jid(ME), "del0001", ChatScreenRoute.detail("text", "Look at this"));
        StubSession.waitFor(() -> screen.findMessageIndex("del0001") != -1, "the text not shown");
        ChatScreenRoute.friendSends(friend, chat.server.jid(ME), "del0002", picture);
        StubSession.waitFor(() -> screen.findMessageIndex("del0002") != -1, "the picture not shown");

        // The picture downloaded (a tap, storage allowed): its file is on the phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ReceivedImageItemHolder) ChatScreenRoute.row(screen, "del0002")).imageView.performClick();
        chat.waitFor(() -> ((ReceivedImageItemHolder) ChatScreenRoute.row(screen, "del0002")).downloadView.getVisibility() == View.GONE,
                "the picture not downloaded");
        File file = new File(DataCleaner.messageStore.findMessage("del0002").getMsgBody().getMedia().getLocalPath());
        assertTrue(file.exists());

        // Long press, Delete, "Delete for me".
        ChatScreenRoute.longPress(screen, "del0002");
        ChatScreenRoute.action(screen, R.id.action_delete);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1, (int) screen.findMessageIndex("del0002"));
        assertEquals(1, screen.getChatAdapter().getItemCount());
        assertNull(DataCleaner.messageStore.findMessage("del0002"));
        assertFalse("the picture's file is still on the phone", file.exists());
        chat.waitFor(() -> kept(module -> module.deleted).contains("del0002"), "the chat server not told");
        int me = rest.store().findUser(ME).id;
        StubSession.waitFor(() -> rest.store().chatMediaRevoked.getOrDefault(me, Collections.emptySet()).contains("files/" + fileId),
                "the picture's access not revoked");

        // The chats page's row shows the message left.
        DashboardActivity dashboard = ChatStub.openChats().get();
        chat.waitFor(() -> ChatScreenRoute.firstChat(dashboard) != null, "the chat on the chats page");
        assertEquals("Look at this", ((TextView) ChatScreenRoute.firstChat(dashboard).findViewById(R.id.text_chat_message)).getText().toString());
    }

    /**
     * The attach panel's camera (SendPictureJobTest's route): the camera writes the picture where the
     * app asked, the preview's send opens the chat again; returns that chat screen.
     */
    private static ChatActivity sendPicture(ChatActivity open) throws Exception {
        Intent camera = ChatScreenRoute.openCamera(open);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(open.getExternalCacheDir(), output.getLastPathSegment()).toPath(), ChatScreenRoute.jpeg());
        shadowOf(open).receiveResult(camera, Activity.RESULT_OK, new Intent());
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class,
                shadowOf(open).getNextStartedActivity()).setup().get();
        preview.findViewById(IdRes.caption_image_send).performClick();
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
    }

    /** Selects the messages (a long press, then taps), Delete, "Delete for me". */
    private static void deleteForMe(ChatActivity screen, String... mids) {
        ChatScreenRoute.longPress(screen, mids[0]);
        for (int i = 1; i < mids.length; i++) {
            ChatScreenRoute.row(screen, mids[i]).itemView.performClick();
        }
        ChatScreenRoute.action(screen, R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two pictures the user sent through the attach panel, deleted for me one after the other (the
     * second with a text): each time the user's access to the file is revoked on the chat backend.
     */
    @Test
    public void deletedForMeSentPicturesAreRevokedOnTheServer() throws Exception {
        List<org.jivesoftware.smack.packet.Message> friendGot = Collections.synchronizedList(new ArrayList<>());
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND, MessageWithBodiesFilter.INSTANCE, friendGot);
        chat.run(Robolectric.buildService(MediaService.class).create().get());
        ChatActivity screen = sendPicture(sendPicture(ChatScreenRoute.open(chat.server.jid(FRIEND))));
        ChatScreenRoute.friendSends(friend, chat.server.jid(ME), "del0003", ChatScreenRoute.detail("text", "Nice"));
        StubSession.waitFor(() -> screen.findMessageIndex("del0003") != -1, "the text not shown");
        List<String> mids = new ArrayList<>();
        List<String> fileIds = new ArrayList<>();
        chat.waitFor(() -> friendGot.size() == 2, "the pictures did not reach the friend");
        for (org.jivesoftware.smack.packet.Message got : new ArrayList<>(friendGot)) {
            mids.add(got.getStanzaId());
            fileIds.add("files/" + ChatScreenRoute.detailGot(friendGot, got.getStanzaId()).getAsJsonObject("media").get("file_url").getAsString());
        }
        int me = rest.store().findUser(ME).id;

        deleteForMe(screen, mids.get(0));
        assertEquals(-1, (int) screen.findMessageIndex(mids.get(0)));
        StubSession.waitFor(() -> rest.store().chatMediaRevoked.getOrDefault(me, Collections.emptySet()).contains(fileIds.get(0)),
                "the first picture's access not revoked");
        deleteForMe(screen, mids.get(1), "del0003");
        assertEquals(0, screen.getChatAdapter().getItemCount());
        StubSession.waitFor(() -> rest.store().chatMediaRevoked.getOrDefault(me, Collections.emptySet()).contains(fileIds.get(1)),
                "the second picture's access not revoked");
    }

    @Test
    public void forwardedPictureReachesTheFriendAsAPicture() throws Exception {
        JsonObject picture = picture("ben52@mail.example");
        String fileId = picture.getAsJsonObject("media").get("file_url").getAsString();
        XMPPTCPConnection ben = chat.signInWithFriend(ME, FRIEND);
        String to = chat.account(OTHER, "secret-3", "Bob");
        chat.befriend(ME, OTHER);
        chat.befriend(OTHER, ME);
        chat.fetchRoster(to);
        List<org.jivesoftware.smack.packet.Message> bobGot = Collections.synchronizedList(new ArrayList<>());
        XMPPTCPConnection bob = chat.phone(OTHER, "secret-3", StanzaTypeFilter.MESSAGE, bobGot);
        ChatScreenRoute.friendSends(ben, chat.server.jid(ME), "fwd0001", picture);
        StubSession.waitFor(() -> DataCleaner.messageStore.findMessage("fwd0001") != null, "Ben's picture not kept");
        ChatScreenRoute.friendSends(bob, chat.server.jid(ME), "fwd0002", ChatScreenRoute.detail("text", "Hi"));
        StubSession.waitFor(() -> DataCleaner.messageStore.findMessage("fwd0002") != null, "Bob's message not kept");

        // Ben's chat: the picture long-pressed, Forward, Bob's chat picked and confirmed.
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        ChatScreenRoute.longPress(screen, "fwd0001");
        ChatScreenRoute.action(screen, R.id.action_forward);
        ForwardMessageActivity picker = Robolectric.buildActivity(ForwardMessageActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView chats = picker.chatsFragment.recyclerView;
        chats.measure(0, 0);
        chats.layout(0, 0, 1000, 2000);
        chats.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(to, open.getStringExtra("jid"));
        ChatActivity bobsChat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();

        // The copy shows as a picture in Bob's chat, and Bob's phone gets a picture naming a file of
        // its own on the chat backend, the same picture.
        StubSession.waitFor(() -> "image".equals(bobsChat.messageList.get(bobsChat.messageList.size() - 1).getMsgType()),
                "the forwarded picture not shown");
        Message copy = bobsChat.messageList.get(bobsChat.messageList.size() - 1);
        chat.waitFor(() -> ChatScreenRoute.detailGot(bobGot, copy.getMid()) != null, "the picture did not reach Bob");
        JsonObject got = ChatScreenRoute.detailGot(bobGot, copy.getMid());
        assertEquals("image", got.get("message_type").getAsString());
        String copyFile = got.getAsJsonObject("media").get("file_url").getAsString();
        assertFalse(copyFile.isEmpty() || copyFile.equals(fileId));
        String bobToken = new StubSession(rest).account("bob52@mail.example", "secret-3");
        Request download = new Request.Builder().url(rest.baseUrl() + "media/" + copyFile).header("Authorization", "Bearer " + bobToken).build();
        try (Response file = new OkHttpClient().newCall(download).execute()) {
            assertEquals(200, file.code());
            byte[] original;
            try (Response first = new OkHttpClient().newCall(download.newBuilder().url(rest.baseUrl() + "media/" + fileId).build()).execute()) {
                original = first.body().bytes();
            }
            assertArrayEquals(original, file.body().bytes());
        }
    }

    @Test
    public void starAndUnstarAreKeptByTheChatServer() throws Exception {
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        ChatScreenRoute.friendSends(friend, chat.server.jid(ME), "star0001", ChatScreenRoute.detail("text", "Keep this"));
        StubSession.waitFor(() -> screen.findMessageIndex("star0001") != -1, "the text not shown");

        ChatScreenRoute.longPress(screen, "star0001");
        ChatScreenRoute.action(screen, R.id.action_favourite);
        assertTrue(screen.messageList.get(screen.findMessageIndex("star0001")).getFavourite());
        chat.waitFor(() -> kept(module -> module.starred).contains("star0001"), "the star not kept by the server");

        ChatScreenRoute.longPress(screen, "star0001");
        ChatScreenRoute.action(screen, R.id.action_unfavourite);
        assertFalse(screen.messageList.get(screen.findMessageIndex("star0001")).getFavourite());
        chat.waitFor(() -> !kept(module -> module.starred).contains("star0001"), "the unstar not kept by the server");
    }
}
