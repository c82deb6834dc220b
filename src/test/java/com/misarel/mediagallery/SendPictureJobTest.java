package com.misarel.mediagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.newchat.ChatActivity;
import com.misarel.newchat.ChatScreenRoute;
import com.talvotra.model.Message;
import com.talvotra.service.MediaService;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import app.chat.IdRes;
import app.chat.R;
import app.chat.store.DataCleaner;
import app.util2.AppUtilsKt;
import stub.rest.StubServer;

/**
 * Send a picture with a caption: a picture taken from the chat's attach control goes to the
 * preview screen, which takes the caption; the chat screen makes
 * the image message, MediaService uploads the file to the chat backend and then hands the message
 * to the chat service.
 */
@RunWith(AppTestRunner.class)
public class SendPictureJobTest {

    private static final String FRIEND = "254711000302@chat.test";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    private StubServer rest;

    @Before
    public void setUp() throws Exception {
        rest = StubServer.startForApp();
        StubSession.online();
    }

    @After
    public void tearDown() {
        rest.stop();
    }

    @Test
    public void captionedPictureIsUploadedThenSent() throws Exception {
        // Signed in as a user does, with the friend in the contacts; the chat opened from the friend's row.
        chat.signInWithFriend("254711000301", "254711000302");
        Application app = RuntimeEnvironment.getApplication();
        ChatActivity open = ChatScreenRoute.open(FRIEND);

        // The attach control's camera: the camera writes the picture where the app asked.
        Intent camera = ChatScreenRoute.openCamera(open);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        takePicture(open, camera);

        // The preview takes the caption.
        Intent toPreview = shadowOf(open).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, toPreview).setup().get();
        // The picture's page counts no pages ("1/0").
        shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.ArrayList<View> counts = new java.util.ArrayList<>();
        preview.getWindow().getDecorView().findViewsWithText(counts, "1/0", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, counts.size());
        ((EditText) preview.findViewById(IdRes.edit_caption_msg)).setText("Sunset");
        preview.findViewById(IdRes.caption_image_send).performClick();
        assertTrue(preview.isFinishing());
        Intent toChat = shadowOf(preview).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        Message sent = chat.messageList.get(chat.messageList.size() - 1);
        assertEquals("image", sent.getMsgType());
        assertEquals(FRIEND, sent.getChatUser());
        Message stored = DataCleaner.messageStore.findMessage(sent.getMid());
        assertEquals("Sunset", stored.getMsgBody().getMedia().getCaption());

        // The upload request goes to MediaService, as the system would deliver it.
        Intent upload = shadowOf(app).getNextStartedService();
        while (upload != null && !MediaService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(app).getNextStartedService();
        }
        assertEquals("com.misarel.service.action.UPLOAD_MEDIA", upload.getAction());
        Robolectric.buildService(MediaService.class, upload).create().startCommand(0, 1);
        StubSession.waitFor(() -> DataCleaner.messageStore.findMessage(sent.getMid()).getMsgBody().getMedia().getIsUploading() == 2,
                "upload not done");
        String fileUrl = DataCleaner.messageStore.findMessage(sent.getMid()).getMsgBody().getMedia().getFileUrl();
        assertTrue("the backend's file id is kept", !fileUrl.isEmpty());
        // The row shows the picture's size with its unit.
        String size = DataCleaner.messageStore.findMessage(sent.getMid()).getMsgBody().getMedia().getFileSize();
        RecyclerView list = chat.findViewById(R.id.view_chat_list);
        StubSession.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return (size + " B").equals(((app.chat.holder.SentImageHolder) list.findViewHolderForAdapterPosition(
                    chat.findMessageIndex(sent.getMid()))).sizeText.getText().toString());
        }, "the size with its unit");
    }

    @Test
    public void captionedPictureIsSentOnceWhenTheChatScreenTurns() throws Exception {
        chat.signInWithFriend("254711000301", "254711000302");
        ChatActivity open = ChatScreenRoute.open(FRIEND);
        takePicture(open, ChatScreenRoute.openCamera(open));
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class,
                shadowOf(open).getNextStartedActivity()).setup().get();
        ((EditText) preview.findViewById(IdRes.edit_caption_msg)).setText("Sunset");
        preview.findViewById(IdRes.caption_image_send).performClick();

        // The chat screen opens with the picture, then the phone is turned: the screen is made again.
        org.robolectric.android.controller.ActivityController<ChatActivity> chatScreen =
                Robolectric.buildActivity(ChatActivity.class, shadowOf(preview).getNextStartedActivity()).setup();
        chatScreen.recreate();
        int pictures = 0;
        for (Message message : DataCleaner.messageStore.getChatMessages(FRIEND)) {
            if ("image".equals(message.getMsgType())) {
                pictures++;
            }
        }
        assertEquals(1, pictures);
    }

    /** The camera writes a picture where the app asked and hands the result back to the chat screen. */
    private static void takePicture(ChatActivity open, Intent camera) throws Exception {
        Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(open.getExternalCacheDir(), output.getLastPathSegment()));
        shadowOf(open).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }
}
