package com.misarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.models.MediaDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;

import app.base.MisaRelApplication;
import app.call.MessageClickHandler;
import app.chat.IdRes;
import app.chat.ResourceIds;
import app.chat.store.DataCleaner;

/**
 * M9 view media: tapping a media message whose file is on the device opens the media slider of
 * that chat at the tapped picture; media not yet downloaded does not open.
 */
@RunWith(AppTestRunner.class)
@Config(application = MisaRelApplication.class)
public class ViewChatMediaJobTest {

    private static final String CHAT = "anna@chat.example";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Message media(String mid, String type, boolean sent, String path, int downloaded, int uploading, long time) {
        MediaDetail media = new MediaDetail(mid);
        media.setLocalPath(path);
        media.setIsDownloaded(downloaded);
        media.setIsUploading(uploading);
        MisaRelApplication.getDaoSession().mediaDetailDao.insertOrReplace(media);
        MessageDetail detail = new MessageDetail();
        detail.setMid(mid);
        detail.setMessageType(type);
        MisaRelApplication.getDaoSession().messageDetailDao.insertOrReplace(detail);
        Message message = new Message(mid);
        message.setChatUser(CHAT);
        message.setChatType("chat");
        message.setMsgType(type);
        message.setIsSender(sent);
        message.setIsDeleted(false);
        message.setFavourite(false);
        message.setRecall(false);
        message.setMsgTime(String.valueOf(time));
        MisaRelApplication.getDaoSession().messageDao.insertOrReplace(message);
        return DataCleaner.messageStore.findMessage(mid);
    }

    @Test
    public void tappedPictureOpensInTheChatsMediaSlider() throws Exception {
        File sentVideo = folder.newFile("clip.mp4");
        File receivedImage = folder.newFile("photo.jpg");
        media("v1", "video", true, sentVideo.getPath(), 0, 2, 1000L);
        Message image = media("i1", "image", false, receivedImage.getPath(), 4, 0, 2000L);
        // Received but not downloaded yet: neither opened nor listed in the slider.
        Message pending = media("i2", "image", false, folder.getRoot() + "/missing.jpg", 0, 0, 3000L);

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new MessageClickHandler().openMessage(pending, chat);
        assertNull(shadowOf(chat).getNextStartedActivity());

        new MessageClickHandler().openMessage(image, chat);
        Intent open = shadowOf(chat).getNextStartedActivity();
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
