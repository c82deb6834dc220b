package com.misarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;
import com.misarel.newchat.ChatActivity;
import com.misarel.newchat.ChatScreenRoute;
import com.talvotra.service.MediaService;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.chat.IdRes;
import app.chat.R;
import app.chat.ResourceIds;
import app.chat.holder.ReceivedImageItemHolder;
import app.chat.store.DataCleaner;

import stub.rest.StubServer;

/**
 * View media: tapping a media message whose file is on the device opens the media slider of
 * that chat at the tapped picture; media not yet downloaded does not open.
 */
@RunWith(AppTestRunner.class)
public class ViewChatMediaJobTest {

    private static final String ME = "254711000931";
    private static final String FRIEND = "254711000932";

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
    public void tappedPictureOpensInTheChatsMediaSlider() throws Exception {
        // The friend's phone uploads a picture to the chat backend; its message names it by its id.
        JsonObject picture = ChatScreenRoute.media("image", "photo.jpg",
                ChatScreenRoute.friendUploadsPicture(rest, "ben9@mail.example", "photo.jpg", ChatScreenRoute.jpeg()), "");
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        chat.run(Robolectric.buildService(MediaService.class).create().get());
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));

        // The user's voice note: the composer's mic, three seconds, Send; MediaService uploads it.
        screen.findViewById(R.id.image_record).performClick();
        AlertDialog recording = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((TextView) recording.findViewById(R.id.text_record_status)).performClick();
        String voice = screen.messageList.get(0).getMid();
        chat.waitFor(() -> DataCleaner.messageStore.findMessage(voice).getMsgBody().getMedia().getIsUploading() == 2,
                "the voice note not uploaded");

        // The friend sends the picture twice.
        ChatScreenRoute.friendSends(friend, chat.server.jid(ME), "view0001", picture);
        ChatScreenRoute.friendSends(friend, chat.server.jid(ME), "view0002", picture);
        StubSession.waitFor(() -> screen.findMessageIndex("view0002") != -1, screen.messageList.size());

        // Not on the phone yet: a tap downloads the first (storage allowed) and opens nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ReceivedImageItemHolder) ChatScreenRoute.row(screen, "view0001")).imageView.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        chat.waitFor(() -> ((ReceivedImageItemHolder) ChatScreenRoute.row(screen, "view0001")).downloadView.getVisibility() == View.GONE,
                "the picture not downloaded");

        // On the phone now: a tap opens the slider at it; the second, not downloaded, is not listed.
        ((ReceivedImageItemHolder) ChatScreenRoute.row(screen, "view0001")).imageView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaSlideActivity.class.getName(), open.getComponent().getClassName());

        MediaSlideActivity slider = Robolectric.buildActivity(MediaSlideActivity.class, open).setup().get();
        ViewPager pager = slider.findViewById(IdRes.media_scroll);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        Toolbar toolbar = slider.findViewById(IdRes.toolbar);
        assertEquals(slider.getString(ResourceIds.title_received_media), toolbar.getTitle().toString());

        pager.setCurrentItem(0);
        assertEquals(slider.getString(ResourceIds.title_sent_media), toolbar.getTitle().toString());
    }
}
