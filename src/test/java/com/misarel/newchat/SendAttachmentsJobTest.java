package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;
import com.misarel.mediagallery.MediaPreviewActivity;
import com.talvotra.model.Message;
import com.talvotra.service.MediaService;
import com.talvotra.utils.SharedPreferenceManager;

import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.IdRes;
import app.chat.R;
import app.chat.store.DataCleaner;
import app.files.FileListAdapter;
import app.files.FileListDialog;
import f.a.share.model.ChatPayload;
import stub.rest.StubServer;

/**
 * Documents and voice notes: a file picked through the chat screen's attach control and
 * confirmed in the picked-files dialog is made a message of its kind, MediaService uploads it to the chat backend, and the friend's phone
 * gets the message with the backend's file id; audio over the stored limit is not sent; a voice note
 * recorded with the composer's mic reaches the friend with its duration (at most the limit), a cancelled one nothing.
 */
@RunWith(AppTestRunner.class)
public class SendAttachmentsJobTest {

    private static final String ME = "254711000601";
    private static final String FRIEND = "254711000602";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // One REST stand-in for the class: the upload address is read once per process
    // (MediaUploadHelper.UPLOAD_ENDPOINT), as on a phone.
    private static StubServer rest;
    private static String token;
    @Rule
    public final ChatStub chat = ChatStub.forEachTest();
    private final List<org.jivesoftware.smack.packet.Message> friendGot = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        if (rest == null) {
            rest = StubServer.startForApp();
            token = new StubSession(rest).account("ann6@mail.example", "secret-1");
        }
        chat.signInWithFriend(ME, FRIEND, MessageWithBodiesFilter.INSTANCE, friendGot);
        chat.run(Robolectric.buildService(MediaService.class).create().get());
    }

    @AfterClass
    public static void stopRest() {
        rest.stop();
    }

    /**
     * The attach control, its document or audio option, the system picker's answer (the file),
     * then the picked-files dialog's OK.
     */
    private static void confirmInDialog(ChatActivity screen, File file, String kind, String duration) {
        screen.findViewById(R.id.image_attachment).performClick();
        RecyclerView panel = screen.findViewById(R.id.recycler_chat_attachment);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 400);
        panel.findViewHolderForAdapterPosition(0).itemView
                .findViewById("audio".equals(kind) ? R.id.text_attachment_four : R.id.text_attachment_one).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        FileListDialog dialog = (FileListDialog) screen.getSupportFragmentManager().findFragmentByTag(FileListDialog.class.getName());
        assertEquals(kind, dialog.files.get(0).caption);
        assertEquals(duration, dialog.files.get(0).body);
        if ("image".equals(kind)) {
            // A picture shows itself in the list.
            RecyclerView list = dialog.recyclerView;
            list.measure(0, 0);
            list.layout(0, 0, 600, 800);
            ImageView thumbnail = ((FileListAdapter.FileViewHolder) list.findViewHolderForAdapterPosition(0)).thumbnailImage;
            assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
        }
        dialog.getView().findViewById(IdRes.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A silent recording of this many seconds, a WAV file (8 kHz, 8-bit mono). */
    private File wav(String name, int seconds) throws Exception {
        File file = folder.newFile(name);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000 * seconds]),
                new AudioFormat(8000, 8, 1, true, false), 8000L * seconds), AudioFileFormat.Type.WAVE, file);
        return file;
    }

    private Message sendAndDeliver(ChatActivity screen, File file, String kind, String duration) {
        int before = screen.messageList.size();
        confirmInDialog(screen, file, kind, duration);
        assertEquals(before + 1, screen.messageList.size());
        Message sent = screen.messageList.get(before);
        chat.waitFor(() -> ChatScreenRoute.detailGot(friendGot, sent.getMid()) != null, "nothing reached the friend");
        return sent;
    }

    @Test
    public void documentIsUploadedThenReachesTheFriend() throws Exception {
        File document = folder.newFile("minutes.pdf");
        Files.write(document.toPath(), "%PDF-1.4 minutes of the meeting".getBytes("UTF-8"));
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));

        Message sent = sendAndDeliver(screen, document, "application", "");
        assertEquals("file", sent.getMsgType());
        String fileUrl = DataCleaner.messageStore.findMessage(sent.getMid()).getMsgBody().getMedia().getFileUrl();
        assertTrue("the backend's file id is kept", fileUrl != null && !fileUrl.isEmpty());
        JsonObject detail = ChatScreenRoute.detailGot(friendGot, sent.getMid());
        assertEquals("file", detail.get("message_type").getAsString());
        assertTrue(detail.toString(), detail.toString().contains(fileUrl));
    }

    @Test
    public void pictureShowsInTheFilesDialogThenGoesToThePreviewForItsCaption() throws Exception {
        File picture = folder.newFile("beach.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));

        confirmInDialog(screen, picture, "image", "");
        // SendPictureJobTest takes the preview on to the friend.
        Intent toPreview = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        assertEquals(picture.getPath(), ((app.imagepicker.model.Image) toPreview
                .getParcelableArrayListExtra("selected_images").get(0)).path);
    }

    @Test
    public void voiceNoteIsUploadedThenReachesTheFriend() throws Exception {
        File voice = wav("Audio_20260101_101010.wav", 4);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));

        Message sent = sendAndDeliver(screen, voice, "audio", "00:04");
        assertEquals("audio", sent.getMsgType());
        String fileUrl = DataCleaner.messageStore.findMessage(sent.getMid()).getMsgBody().getMedia().getFileUrl();
        assertTrue("the backend's file id is kept", fileUrl != null && !fileUrl.isEmpty());
        assertEquals("audio", ChatScreenRoute.detailGot(friendGot, sent.getMid()).get("message_type").getAsString());
    }

    /**
     * The composer's mic records a voice note (the device's microphone leaves a recording of the
     * time it ran); its Send uploads it and the friend's phone gets it with its duration; a
     * recording cancelled sends nothing; one past the limit stops at it and says so.
     */
    @Test
    public void aRecordedVoiceNoteReachesTheFriendWithItsDurationAndACancelledOneSendsNothing() throws Exception {
        String friendJid = chat.server.jid(FRIEND);
        ChatActivity screen = ChatScreenRoute.open(friendJid);

        screen.findViewById(R.id.image_record).performClick();
        AlertDialog recording = (AlertDialog) ShadowDialog.getLatestDialog();
        // The user speaks for three seconds, then taps Send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView send = recording.findViewById(R.id.text_record_status);
        assertEquals(screen.getString(R.string.action_send), send.getText().toString());
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recording.isShowing());
        assertEquals(1, screen.messageList.size());
        Message sent = screen.messageList.get(0);
        assertEquals("audio", sent.getMsgType());
        chat.waitFor(() -> ChatScreenRoute.detailGot(friendGot, sent.getMid()) != null, "nothing reached the friend");
        JsonObject detail = ChatScreenRoute.detailGot(friendGot, sent.getMid());
        assertEquals(detail.toString(), "audio", detail.get("message_type").getAsString());
        assertEquals(detail.toString(), "00:03", detail.getAsJsonObject("media").get("duration").getAsString());

        // A second recording, cancelled: the user is told so, and nothing is sent.
        screen.findViewById(R.id.image_record).performClick();
        AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled.isShowing());
        assertEquals(screen.getString(R.string.audio_reording_cancelled), ShadowToast.getTextOfLatestToast());
        assertEquals(1, screen.messageList.size());
        assertEquals(1, DataCleaner.messageStore.getChatMessages(friendJid).size());

        // A third runs past the limit: the recorder stops at 60 seconds and says so; Send sends that minute.
        screen.findViewById(R.id.image_record).performClick();
        AlertDialog tooLong = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals(screen.getString(R.string.msg_maximum_audio_record, "60"), ShadowToast.getTextOfLatestToast());
        assertEquals("01:00", ((TextView) tooLong.findViewById(R.id.text_record_time)).getText().toString());
        ((TextView) tooLong.findViewById(R.id.text_record_status)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Message minute = screen.messageList.get(1);
        chat.waitFor(() -> ChatScreenRoute.detailGot(friendGot, minute.getMid()) != null, "nothing reached the friend");
        assertEquals("01:00", ChatScreenRoute.detailGot(friendGot, minute.getMid()).getAsJsonObject("media").get("duration").getAsString());
    }

    @Test
    public void audioOverTheLimitIsNotSent() throws Exception {
        File voice = wav("Audio_20260101_111111.wav", 61);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));

        confirmInDialog(screen, voice, "audio", "01:01");
        assertEquals(0, screen.messageList.size());
        assertEquals(screen.getString(R.string.msg_maximum_audio_record, "60"), ShadowToast.getTextOfLatestToast());
    }
}
