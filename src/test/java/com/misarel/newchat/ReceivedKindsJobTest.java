package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvotra.service.MediaService;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.chat.R;
import app.chat.holder.AudioSentHolder;
import app.chat.holder.ContactSaveHolder;
import app.chat.holder.ReceivedFileHolder;
import app.chat.holder.ReceivedImageItemHolder;
import app.chat.holder.ReceivedLocationHolder;
import app.chat.holder.ReceivedPlainTextHolder;
import app.chat.store.DataCleaner;

import stub.rest.StubServer;

/**
 * Received media: pictures, files, voice, location and contacts sent by a friend through the
 * chat server each show in their own row (times as clock times, the friend's name as the title,
 * "Online" under it while the friend is connected); a tap on a picture not on the phone yet
 * downloads it from the chat backend.
 */
@RunWith(AppTestRunner.class)
public class ReceivedKindsJobTest {

    private static final String ME = "254711000701";
    private static final String FRIEND = "254711000702";

    // One REST stand-in for the class: the media address is read once per process
    // (MediaUploadHelper.UPLOAD_ENDPOINT), as on a phone.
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

    @Test
    public void everyKindShowsInItsRowAndAPictureDownloadsOnTap() throws Exception {
        // The friend's phone uploads its picture to the chat backend and names it by its id.
        byte[] jpeg = ChatScreenRoute.jpeg();
        String fileId = ChatScreenRoute.friendUploadsPicture(rest, "ben7@mail.example", "beach.jpg", jpeg);
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        String me = chat.server.jid(ME);
        String friendJid = chat.server.jid(FRIEND);

        ChatActivity screen = ChatScreenRoute.open(friendJid);
        chat.runChatService();
        assertEquals("Ben", ((TextView) screen.findViewById(R.id.text_toolbar)).getText().toString());
        StubSession.waitFor(() -> "Online".equals(((TextView) screen.findViewById(R.id.text_last_seen)).getText().toString()),
                ((TextView) screen.findViewById(R.id.text_last_seen)).getText());

        JsonObject location = ChatScreenRoute.detail("location", "");
        JsonObject point = new JsonObject();
        point.addProperty("latitude", -1.2921);
        point.addProperty("longitude", 36.8219);
        location.add("location", point);
        JsonObject contact = ChatScreenRoute.detail("contact", "");
        JsonObject card = new JsonObject();
        card.addProperty("name", "Cleo");
        JsonArray numbers = new JsonArray();
        numbers.add("254711000799");
        card.add("phone_number", numbers);
        card.add("active_status", new JsonArray());
        contact.add("contact", card);

        ChatScreenRoute.friendSends(friend, me, "kind0001", ChatScreenRoute.detail("text", "Here is everything"));
        ChatScreenRoute.friendSends(friend, me, "kind0002", ChatScreenRoute.media("image", "beach.jpg", fileId, "The beach"));
        ChatScreenRoute.friendSends(friend, me, "kind0003", ChatScreenRoute.media("file", "minutes.pdf", "files/minutes.pdf", ""));
        ChatScreenRoute.friendSends(friend, me, "kind0004", ChatScreenRoute.media("audio", "voice.aac", "files/voice.aac", ""));
        ChatScreenRoute.friendSends(friend, me, "kind0005", location);
        ChatScreenRoute.friendSends(friend, me, "kind0006", contact);
        StubSession.waitFor(() -> screen.findMessageIndex("kind0006") != -1 && screen.messageList.size() == 6,
                screen.messageList.size());

        // The open chat counts as seen (the screen keeps it as the ongoing chat).
        assertEquals("S", DataCleaner.messageStore.findMessage("kind0001").getStatus());
        ReceivedPlainTextHolder text = (ReceivedPlainTextHolder) ChatScreenRoute.row(screen, "kind0001");
        assertEquals("Here is everything", text.textMessage.getText().toString());
        String time = text.textTime.getText().toString();
        assertTrue(time, time.matches("\\d{1,2}:\\d{2}( ?[AaPp][Mm])?"));
        ReceivedImageItemHolder picture = (ReceivedImageItemHolder) ChatScreenRoute.row(screen, "kind0002");
        assertEquals("The beach", picture.captionText.getText().toString());
        assertEquals("2.0 KB", picture.sizeText.getText().toString());
        assertEquals(View.VISIBLE, picture.captionView.getVisibility());
        assertEquals(View.VISIBLE, picture.downloadView.getVisibility());
        assertEquals("minutes.pdf", ((ReceivedFileHolder) ChatScreenRoute.row(screen, "kind0003")).nameText.getText().toString());
        // The voice note shows its length and, being received, no delivery tick.
        AudioSentHolder voice = (AudioSentHolder) ChatScreenRoute.row(screen, "kind0004");
        assertEquals("00:07", voice.durationText.getText().toString());
        assertEquals(View.VISIBLE, voice.durationText.getVisibility());
        assertEquals(View.GONE, voice.itemView.findViewById(R.id.image_audio_status).getVisibility());
        assertTrue(ChatScreenRoute.row(screen, "kind0005") instanceof ReceivedLocationHolder);
        assertEquals("Cleo", ((ContactSaveHolder) ChatScreenRoute.row(screen, "kind0006")).nameText.getText().toString());

        // A tap on the picture, not on the phone yet, hands it to MediaService to download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        picture.imageView.performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (download != null && !MediaService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotEquals(null, download);
        assertEquals("com.misarel.service.action.ACTION_DOWNLOAD_MEDIA", download.getAction());
        assertTrue(download.getStringExtra("message").contains("kind0002"));
        // MediaService fetches the kept upload and the message keeps the file on the phone.
        File got = downloaded(download, "kind0002");
        assertTrue(Arrays.equals(jpeg, Files.readAllBytes(got.toPath())));
        RecyclerView list = screen.findViewById(R.id.view_chat_list);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    /** A picture whose name has no extension downloads on tap and keeps that name on the phone. */
    @Test
    public void aPictureNamedWithoutAnExtensionDownloadsOnTap() throws Exception {
        byte[] jpeg = ChatScreenRoute.jpeg();
        String fileId = ChatScreenRoute.friendUploadsPicture(rest, "ben7@mail.example", "IMG_0042", jpeg);
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        chat.runChatService();
        ChatScreenRoute.friendSends(friend, chat.server.jid(ME), "noext001", ChatScreenRoute.media("image", "IMG_0042", fileId, ""));
        StubSession.waitFor(() -> screen.findMessageIndex("noext001") != -1, screen.messageList.size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ((ReceivedImageItemHolder) ChatScreenRoute.row(screen, "noext001")).imageView.performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (download != null && !MediaService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotEquals(null, download);
        File got = downloaded(download, "noext001");
        assertEquals("IMG_0042", got.getName());
        assertTrue(Arrays.equals(jpeg, Files.readAllBytes(got.toPath())));
    }

    /** Two messages to a chat that is not open are both kept, and its unread note counts two. */
    @Test
    public void twoMessagesToAClosedChatAreKeptAndCounted() throws Exception {
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        String me = chat.server.jid(ME);
        String friendJid = chat.server.jid(FRIEND);
        ChatScreenRoute.friendSends(friend, me, "first001", ChatScreenRoute.detail("text", "Are you there?"));
        StubSession.waitFor(() -> DataCleaner.messageStore.findMessage("M" + friendJid) != null, "no unread note");
        ChatScreenRoute.friendSends(friend, me, "second01", ChatScreenRoute.detail("text", "Call me"));
        StubSession.waitFor(() -> DataCleaner.messageStore.findMessage("second01") != null, "second message lost");
        StubSession.waitFor(() -> DataCleaner.messageStore.findMessage("M" + friendJid).getMsgBody().getMessage().startsWith("2 "),
                DataCleaner.messageStore.findMessage("M" + friendJid).getMsgBody().getMessage());
    }

    /** Runs MediaService on the download request and returns the message's file once it is on the phone. */
    private static File downloaded(Intent download, String mid) {
        Robolectric.buildService(MediaService.class, download).create().startCommand(0, 1);
        StubSession.waitFor(() -> {
            String path = DataCleaner.messageStore.findMessage(mid).getMsgBody().getMedia().getLocalPath();
            return path != null && new File(path).exists();
        }, "the picture downloaded");
        return new File(DataCleaner.messageStore.findMessage(mid).getMsgBody().getMedia().getLocalPath());
    }
}
